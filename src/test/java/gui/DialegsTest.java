/*
 * Each test acts as a user would and then checks two things: the Swing models of the window and
 * the rows left in the tables, which Proves.compta counts with SQL. Proves.selecciona chooses the
 * tree node that a button acts on. Proves.clic presses the button and passes each modal dialog to
 * the next lambda. The rows set up in dades are shared by most tests. The tests that need other
 * data call Proves.bdd again and build a new MainAPP. Any field that still points into the old
 * window then has to be read again.
 */
package gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JSpinner;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;

import objectes.preSolucio;
import objectes.professor;

import org.junit.Before;
import org.junit.Test;

/**
 * The subjects and professors tabs, through MainAPP's buttons and the dialogs
 * they open, on the real database.
 */
public class DialegsTest {

    /**
     * Window under test, built again after each reset so that its tree and lists come only from
     * the rows just inserted.
     */
    private MainAPP app;
    /**
     * Tree read through reflection from MainAPP's private field. The tests treat its levels as
     * root, then subjects, then typologies, then groups.
     */
    private JTree arbre;

    /**
     * Runs before every test. bdd truncates every table first, so no test sees another test's
     * rows. The window is built only after the inserts, so what it shows is this data.
     */
    @Before
    public void dades() throws Exception {
        // Algebra: Teoria 6 (grup T1, dilluns 8:00-8:30 al 1r quatrimestre) i Practiques 3 (grup P1)
        Proves.bdd("insert into t_assignatures(t_assignatura_nom, t_assignatura_ncredits) values('Algebra', 9)",
                "insert into t_assignatures_tipologia values (1,0,6),(1,1,3),(1,2,0),(1,3,0)",
                "insert into t_assignatures_tipologia_grup(t_assignatura_id,t_tipologia_id,t_grup_nom) values (1,0,'T1'),(1,1,'P1')",
                "insert into t_horaris_grups values (1,1,0,1,1)",
                "insert into t_professors(t_professor_nom,t_professor_cognom,t_professor_mincredits,t_professor_maxcredits) values ('Anna','Puig',0,20),('Joan','Soler',0,20)");
        app = Proves.mainApp();
        arbre = Proves.camp(app, "treeAssignatures");
    }

    /**
     * Buttons are private fields of MainAPP, fetched by field name. A misspelt name fails with
     * NoSuchFieldException rather than returning null.
     */
    private JButton boto(String nom) throws Exception {
        return Proves.camp(app, nom);
    }

    /**
     * Looked up from the current model on every call rather than kept, so assertions see the tree
     * as it stands after a dialog closes. Index 0 is Algebra only because the setup inserts a
     * single subject.
     */
    private DefaultMutableTreeNode algebra() {
        return (DefaultMutableTreeNode) ((DefaultMutableTreeNode) arbre.getModel().getRoot()).getChildAt(0);
    }

    @Test
    public void afegirAssignatura() throws Exception {
        // With the root selected and no names given, btnAdd creates a subject rather than a group.
        Proves.selecciona(arbre);
        // The count must be exactly 1. clic also counts and closes any dialog that opens after the
        // lambdas are used up, such as an error message.
        assertEquals(1, Proves.clic(boto("btnAdd"), d -> {
            ((JTextField) Proves.component(d.getContentPane(), "txtNom")).setText("Quimica");
            Proves.prem(d, "btnUpdate");
        }));
        // The new subject is added after Algebra, as the root's second child.
        assertEquals("Quimica", ((DefaultMutableTreeNode) arbre.getModel().getRoot()).getChildAt(1).toString());
        // The new subject gets id 2 and the same four typology rows (0 to 3) that the setup gives
        // subject 1.
        assertEquals(4, Proves.compta("select count(*) from t_assignatures_tipologia where t_assignatura_id=2"));
    }

    @Test
    public void creditsPerTipologiaICapacitarTothom() throws Exception {
        // The typology name field renames the subject, the laboratory combo gets 2 credits, and
        // the checkbox qualifies every professor.
        Proves.selecciona(arbre, "Algebra");
        Proves.clic(boto("btnEdit"), d -> {
            ((JTextField) Proves.component(d.getContentPane(), "txtTipologia")).setText("Algebra I");
            ((JComboBox) Proves.component(d.getContentPane(), "txtlaboratori")).setSelectedItem(2);
            ((JCheckBox) Proves.component(d.getContentPane(), "chkCapacitacions")).setSelected(true);
            // ratoli is used here instead of prem. This dialog's update button reacts to a mouse
            // click, which prem's doClick does not fire.
            Proves.ratoli(Proves.component(d.getContentPane(), "btnUpdate"));
        });
        // Worked numbers: the laboratory typology now has credits, so the tree shows Teoria,
        // Practiques and laboratory, which is 3 children. The stored total is 6 + 3 + 2 = 11.
        assertEquals("Algebra I", algebra().toString());
        assertEquals(3, algebra().getChildCount());
        assertEquals(11, Proves.compta("select t_assignatura_ncredits from t_assignatures"));
        // Tots dos professors, per a les tres tipologies amb crèdits
        assertEquals(6, Proves.compta("select count(*) from t_capacitacions"));
    }

    @Test
    public void zeroCreditsPreguntaUnSolCop() throws Exception {
        // The dialog is built directly on the event thread and never shown. The one-slot array
        // carries it out of the lambda.
        final MantenirAssignaturaTipologia[] d = new MantenirAssignaturaTipologia[1];
        Proves.edt(() -> d[0] = new MantenirAssignaturaTipologia(null, true, 1, "Algebra"));
        JComboBox teoria = Proves.camp(d[0], "txtteoria");
        JComboBox practiques = Proves.camp(d[0], "txtpractiques");
        // Dir que no torna els crèdits que tenia
        assertEquals(1, Proves.fes(() -> teoria.setSelectedItem(0), Proves.respon("No")));
        // Answering No restores the previous 6 credits, and the theory checkbox stays ticked.
        assertEquals(6, teoria.getSelectedItem());
        assertTrue(((JCheckBox) Proves.camp(d[0], "chkTeoria")).isSelected());
        // Answering Yes keeps 0, and each change to zero asks exactly once.
        assertEquals(1, Proves.fes(() -> teoria.setSelectedItem(0), Proves.respon("Si")));
        assertEquals(1, Proves.fes(() -> practiques.setSelectedItem(0), Proves.respon("Si")));
        assertFalse(((JCheckBox) Proves.camp(d[0], "chkTeoria")).isSelected());
        assertFalse(((JCheckBox) Proves.camp(d[0], "chkPractiques")).isSelected());
        // Raising a typology above zero asks nothing (0 dialogs) and ticks its checkbox again.
        assertEquals(0, Proves.fes(() -> practiques.setSelectedItem(2)));
        assertTrue(((JCheckBox) Proves.camp(d[0], "chkPractiques")).isSelected());
    }

    @Test
    public void afegirIReanomenarGrup() throws Exception {
        // With a typology selected, btnAdd adds a group under it.
        Proves.selecciona(arbre, "Algebra", "Teoria");
        Proves.clic(boto("btnAdd"), d -> {
            ((JTextField) Proves.component(d.getContentPane(), "txtNomGrup")).setText("T2");
            Proves.prem(d, "btnUpdate");
        });
        // T2 follows T1 as Teoria's second child.
        assertEquals("T2", algebra().getChildAt(0).getChildAt(1).toString());

        Proves.selecciona(arbre, "Algebra", "Teoria", "T2");
        Proves.clic(boto("btnEdit"), d -> {
            JTextField nom = Proves.component(d.getContentPane(), "txtNomGrup");
            // The edit dialog opens with the group's current name already in the field.
            assertEquals("T2", nom.getText());
            nom.setText("T2 tarda");
            Proves.prem(d, "btnUpdate");
        });
        assertEquals("T2 tarda", algebra().getChildAt(0).getChildAt(1).toString());
    }

    @Test
    public void esborrarGrupDespresDelSi() throws Exception {
        // Answering No must leave T1's schedule row in place.
        Proves.selecciona(arbre, "Algebra", "Teoria", "T1");
        Proves.clic(boto("btnDelete"), Proves.respon("No"));
        assertEquals(1, Proves.compta("select count(*) from t_horaris_grups"));

        // The same node is selected again before the second delete, so btnDelete acts on T1
        // whatever the first click left selected.
        Proves.selecciona(arbre, "Algebra", "Teoria", "T1");
        Proves.clic(boto("btnDelete"), Proves.respon("Si"));
        // Yes removes both the tree node and T1's row in t_horaris_grups.
        assertEquals(0, algebra().getChildAt(0).getChildCount());
        assertEquals(0, Proves.compta("select count(*) from t_horaris_grups"));
        // Els professors es tornen a carregar de la bdd
        assertEquals(2, ((JList) Proves.camp(app, "lstGeneralProfessors")).getModel().getSize());
    }

    @Test
    public void capacitarIDescapacitarProfessors() throws Exception {
        // The dialog table has one row per professor, in insertion order, and column 0 is a
        // checkbox. Row 1 is therefore Joan Soler.
        Proves.selecciona(arbre, "Algebra", "Practiques");
        Proves.clic(boto("btnAddProfessor"), d -> {
            JTable taula = Proves.component(d.getContentPane(), "tblProfessors");
            assertEquals(2, taula.getRowCount());
            taula.setValueAt(true, 1, 0);
            Proves.prem(d, "btnUpdate");
        });
        // Lists the professors qualified for the selected typology.
        JList capacitats = Proves.camp(app, "lstProfessors");
        assertEquals(1, capacitats.getModel().getSize());
        assertEquals("Joan Soler", capacitats.getModel().getElementAt(0).toString());

        // Afegir un professor no canvia la llista de capacitats que es veu
        Proves.clic(boto("btnAddProfessors"), d -> {
            ((JTextField) Proves.component(d.getContentPane(), "txtNom")).setText("Marta");
            Proves.prem(d, "btnUpdate");
        });
        // Selecting the list entry is what btnDeleteProfessor acts on.
        Proves.edt(() -> capacitats.setSelectedIndex(0));
        Proves.clic(boto("btnDeleteProfessor"), Proves.respon("Si"));
        assertEquals(0, ((JList) Proves.camp(app, "lstProfessors")).getModel().getSize());
        assertEquals(0, Proves.compta("select count(*) from t_capacitacions"));

        // Tota l'assignatura: totes les seves tipologies amb crèdits
        Proves.selecciona(arbre, "Algebra");
        // With the whole subject selected, ticking row 0 (Anna) qualifies her for Teoria and
        // Practiques. The typologies with 0 credits are skipped, which gives 2 rows.
        Proves.clic(boto("btnAddProfessor"), d -> {
            ((JTable) Proves.component(d.getContentPane(), "tblProfessors")).setValueAt(true, 0, 0);
            Proves.prem(d, "btnUpdate");
        });
        assertEquals(2, Proves.compta("select count(*) from t_capacitacions where t_professor_id=1 and t_assignatura_id=1"));
    }

    @Test
    public void editarHorariDUnGrup() throws Exception {
        // Column 0 holds the time and columns 1 to 5 the weekdays, so cell (0, 1) is Monday
        // 8:00-8:30, where the setup places T1.
        JTable taula = Proves.camp(app, "tblHoraris");
        // La tipologia i l'assignatura mostren els seus grups a les seves franges
        Proves.selecciona(arbre, "Algebra", "Teoria");
        // Above group level, each cell shows the name of the group in that slot.
        assertEquals("T1", taula.getModel().getValueAt(0, 1).toString());
        Proves.selecciona(arbre, "Algebra");
        assertEquals("T1", taula.getModel().getValueAt(0, 1).toString());

        Proves.selecciona(arbre, "Algebra", "Teoria", "T1");
        // At group level, each cell is a franjaHoraria whose marked flag says whether the group
        // uses that slot.
        assertTrue(((objectes.franjaHoraria) taula.getModel().getValueAt(0, 1)).getMarcat());

        // The same button starts editing and, when clicked a second time, saves.
        // btnCancelEditHorari leaves edit mode without saving.
        JButton editar = boto("btnEditHorari");
        Proves.ratoli(editar);
        Proves.edt(() -> taula.getModel().setValueAt(true, 1, 2));
        Proves.ratoli(boto("btnCancelEditHorari"));
        // After the cancel, the single setup row is still the only one.
        assertEquals(1, Proves.compta("select count(*) from t_horaris_grups"));

        Proves.ratoli(editar);
        // Dimarts 8:30-9:00 (franja 28) s'afegeix i dilluns 8:00-8:30 es treu
        Proves.edt(() -> {
            taula.getModel().setValueAt(true, 1, 2);
            taula.getModel().setValueAt(false, 0, 1);
        });
        Proves.ratoli(editar);
        // The Monday slot is gone and the Tuesday one is stored, so the quarter-1 row holds slot
        // 28.
        assertEquals(28, Proves.compta("select t_franja_horaria_id from t_horaris_grups where t_quatrimestre=1"));
        assertTrue(((objectes.franjaHoraria) taula.getModel().getValueAt(1, 2)).getMarcat());
    }

    @Test
    public void afegirEditarIEsborrarProfessor() throws Exception {
        // Anna and Joan already have ids 1 and 2, so the new professor gets id 3 and appears third
        // in the list.
        Proves.clic(boto("btnAddProfessors"), d -> {
            ((JTextField) Proves.component(d.getContentPane(), "txtNom")).setText("Marta");
            ((JTextField) Proves.component(d.getContentPane(), "txtCognoms")).setText("Vila");
            ((JSpinner) Proves.component(d.getContentPane(), "txtDepartament")).setValue(7);
            ((JSpinner) Proves.component(d.getContentPane(), "txtMaxCredits")).setValue(12);
            Proves.prem(d, "btnUpdate");
        });
        JList professors = Proves.camp(app, "lstGeneralProfessors");
        assertEquals("Marta Vila", professors.getModel().getElementAt(2).toString());
        assertEquals(7, Proves.compta("select t_professor_departament from t_professors where t_professor_id=3"));

        // The list loads the chosen professor on a mouse click, so selection alone is not enough
        // for the edit button.
        Proves.edt(() -> professors.setSelectedIndex(2));
        Proves.ratoli(professors);
        Proves.clic(boto("btnEditProfessors"), d -> {
            assertEquals("Vila", ((JTextField) Proves.component(d.getContentPane(), "txtCognoms")).getText());
            assertEquals(12, ((JSpinner) Proves.component(d.getContentPane(), "txtMaxCredits")).getValue());
            ((JSpinner) Proves.component(d.getContentPane(), "txtMinCredits")).setValue(4);
            Proves.prem(d, "btnUpdate");
        });
        // Worked number: the max of 12 set at creation is kept and the new min of 4 is saved, so 4
        // + 12 = 16.
        assertEquals(16, Proves.compta("select t_professor_mincredits + t_professor_maxcredits from t_professors where t_professor_id=3"));

        Proves.edt(() -> professors.setSelectedIndex(2));
        Proves.ratoli(professors);
        Proves.clic(boto("btnDelProf"), Proves.respon("Si"));
        // Deleting leaves only the two setup professors.
        assertEquals(2, professors.getModel().getSize());
    }

    @Test
    public void capacitacionsIDisponibilitatDUnProfessor() throws Exception {
        // bdd truncates the setup rows. Anna is qualified for typology 1 only and is available in
        // slot 130 of quarter 2.
        Proves.bdd("insert into t_assignatures(t_assignatura_nom) values('Algebra')",
                "insert into t_assignatures_tipologia values (1,0,6),(1,1,3)",
                "insert into t_professors(t_professor_nom,t_professor_cognom) values ('Anna','Puig')",
                "insert into t_capacitacions values (1,1,1)",
                "insert into t_horaris_professors values (1,130,2)");
        // A new window is needed to load this data. The old one is no longer checked.
        app = Proves.mainApp();
        JList professors = Proves.camp(app, "lstGeneralProfessors");
        Proves.edt(() -> professors.setSelectedIndex(0));
        Proves.ratoli(professors);
        JTree capacitades = Proves.camp(app, "treeAssigCapacitades");
        assertEquals("Practiques", ((DefaultMutableTreeNode) capacitades.getModel().getRoot()).getChildAt(0).getChildAt(0).toString());

        // Al 2n quatrimestre, divendres 20:30-21:00
        javax.swing.JTabbedPane quatrimestres = Proves.camp(app, "HorarisProfessors");
        // Tab index 1 is the second quarter, and the click makes the tab show its table.
        Proves.edt(() -> quatrimestres.setSelectedIndex(1));
        Proves.ratoli(quatrimestres);
        JTable taula = Proves.camp(app, "tblHorarisProfessors2");
        // Row 25 is 20:30-21:00, the last of the 26 rows, and column 5 is Friday.
        assertTrue(((objectes.franjaHoraria) taula.getModel().getValueAt(25, 5)).getMarcat());

        JButton editar = boto("btnEditHorariProfessor");
        Proves.ratoli(editar);
        // Row 0, column 1 is slot 1, so the stored ids sum to 130 + 1 = 131.
        Proves.edt(() -> taula.getModel().setValueAt(true, 0, 1));
        Proves.ratoli(editar);
        assertEquals(131, Proves.compta("select sum(t_franja_horaria_id) from t_horaris_professors where t_quatrimestre=2"));
    }

    @Test
    public void preassignarIDesferUnGrup() throws Exception {
        // T1 and Anna's availability both use slot 1 in quarter 1, and Anna is qualified for
        // Teoria.
        Proves.bdd("insert into t_assignatures(t_assignatura_nom) values('Algebra')",
                "insert into t_assignatures_tipologia values (1,0,6)",
                "insert into t_assignatures_tipologia_grup(t_assignatura_id,t_tipologia_id,t_grup_nom) values (1,0,'T1')",
                "insert into t_horaris_grups values (1,1,0,1,1)",
                "insert into t_professors(t_professor_nom,t_professor_cognom) values ('Anna','Puig')",
                "insert into t_capacitacions values (1,1,0)",
                "insert into t_horaris_professors values (1,1,1)");
        app = Proves.mainApp();
        // Les franges marcades a l'horari del professor es treuen de les del grup
        final String[] text = new String[1];
        // Runs on the event thread with standard output captured. T1's only slot is the one Anna
        // marks, so T1's printed line ends in 0.
        Proves.edt(() -> text[0] = Proves.sortida(() -> app.carregarPresolucions(new professor(1, "Anna", "Puig"))));
        assertTrue(text[0].contains("Algebra=>Teoria=>T1===>0"));

        JList professors = Proves.camp(app, "lstGeneralProfessors");
        Proves.edt(() -> professors.setSelectedIndex(0));
        // Opens the pre-assignment dialog for the selected professor. Assigning moves T1 from the
        // available list to the pre-assigned one.
        Proves.clic(boto("jButton1"), d -> {
            JList disponibles = Proves.component(d.getContentPane(), "lstDisponibles");
            assertEquals("T1", disponibles.getModel().getElementAt(0).toString());
            disponibles.setSelectedIndex(0);
            Proves.prem(d, "btnAssignar");
            assertEquals(0, disponibles.getModel().getSize());
            assertEquals(1, ((JList) Proves.component(d.getContentPane(), "lstPreassignats")).getModel().getSize());
        });
        assertEquals(1, Proves.compta("select count(*) from t_presolucions where t_professor_id=1"));

        // Read again because arbre still belongs to the window built in dades.
        arbre = Proves.camp(app, "treeAssignatures");
        Proves.selecciona(arbre, "Algebra", "Teoria", "T1");
        // The cell of a pre-assigned group holds a preSolucio instead of a plain slot.
        assertTrue(((JTable) Proves.camp(app, "tblHoraris")).getModel().getValueAt(0, 1) instanceof preSolucio);

        Proves.clic(boto("jButton1"), d -> {
            JList preassignats = Proves.component(d.getContentPane(), "lstPreassignats");
            preassignats.setSelectedIndex(0);
            // Removing the pre-assignment returns T1 to the available list and deletes its row.
            Proves.prem(d, "btnTreure");
            assertEquals(1, ((JList) Proves.component(d.getContentPane(), "lstDisponibles")).getModel().getSize());
        });
        assertEquals(0, Proves.compta("select count(*) from t_presolucions"));
    }
}
