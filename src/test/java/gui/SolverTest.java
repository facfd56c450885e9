/*
 * The Càlcul tab is tested from its buttons: writing dadespfc.dzn, turning it into pfc.fzn,
 * running a solver, reading resultat.txt in the results viewer and exporting a PDF. The test data
 * gives three groups and three professors with different availability, so the expected matrices
 * and credit totals can be checked line by line. Each later step needs the earlier files, so the
 * helpers create them in order.
 */
package gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JList;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextArea;

import objectes.assignaturaTipologiaGrup;

import org.junit.Before;
import org.junit.Test;

/**
 * The third tab, Càlcul, through MainAPP's buttons, the stand-ins of stubs/ and ./pfc.mzn.
 */
public class SolverTest {

    private MainAPP app;

    /**
     * Availability is built as one multi-row insert per professor, with rows of the form
     * (professor, slot, quarter). Anna is available for all 130 slots in both quarters and Joan
     * for all 130 in quarter 2 only.
     */
    @Before
    public void dades() throws Exception {
        // T1 i T2 se solapen el dilluns 10:00-10:30 del 2n quatrimestre; P1 és el dilluns 8:00-8:30 del 1r.
        // L'Anna pot sempre, en Joan només al 2n quatrimestre i la Marta mai.
        StringBuilder anna = new StringBuilder("insert into t_horaris_professors values (1,1,1)");
        StringBuilder joan = new StringBuilder("insert into t_horaris_professors values (2,1,2)");
        // The loop starts at 2 because slot 1 is already in the opening string, so each further
        // tuple can be prefixed by a comma.
        for (int franja = 2; franja <= 130; franja++) {
            anna.append(",(1,").append(franja).append(",1),(1,").append(franja).append(",2)");
            joan.append(",(2,").append(franja).append(",2)");
        }
        // T1 and T2 both use slot 5 of quarter 2 and P1 uses slot 1 of quarter 1. The cross join
        // qualifies every professor for typologies 0 and 1.
        Proves.bdd("insert into t_assignatures(t_assignatura_nom, t_assignatura_ncredits) values('Algebra', 9)",
                "insert into t_assignatures_tipologia values (1,0,6),(1,1,3),(1,2,0),(1,3,0)",
                "insert into t_assignatures_tipologia_grup(t_assignatura_id,t_tipologia_id,t_grup_nom) values (1,0,'T1'),(1,0,'T2'),(1,1,'P1')",
                "insert into t_horaris_grups values (1,1,0,5,2),(2,1,0,5,2),(3,1,1,1,1)",
                "insert into t_professors(t_professor_nom,t_professor_cognom,t_professor_maxcredits) values ('Anna','Puig',20),('Joan','Soler',20),('Marta','Vila',20)",
                "insert into t_capacitacions select t_professor_id, 1, t from t_professors, (select 0 t union select 1) ts",
                anna.toString(), joan.toString());
        app = Proves.mainApp();
        // The output files are deleted so a test cannot pass on files left from an earlier run.
        new File("dadespfc.dzn").delete();
        new File("pfc.fzn").delete();
        new File("resultat.txt").delete();
    }

    private JButton boto(String nom) throws Exception {
        return Proves.camp(app, nom);
    }

    private String sortida() throws Exception {
        return ((JTextArea) Proves.camp(app, "txtOutput")).getText();
    }

    /**
     * The fzn step reads the data file, so the dzn button must be clicked first.
     */
    private void creaFzn() throws Exception {
        Proves.clic(boto("btnCreateDznFile"));
        Proves.clic(boto("btnCreateFznFile"));
    }

    @Test
    public void creaElFitxerDzn() throws Exception {
        Proves.clic(boto("btnCreateDznFile"));
        List<String> linies = Files.readAllLines(new File("dadespfc.dzn").toPath());
        assertTrue(linies.contains("nprofessors=3;"));
        assertTrue(linies.contains("nassignatures=3;"));
        // 130 slots times two quarters gives 260.
        assertTrue(linies.contains("nfranges=260;"));
        assertTrue(linies.contains("capacitacions=[|1,1,1|1,1,1|1,1,1|];"));
        assertTrue(linies.contains("nomGrups=[\"|T1\",\"|T2\",\"|P1\",];"));
        // Els solapaments del 2n quatrimestre també compten
        assertTrue(linies.contains("incompatibles=[|1,1,0|1,1,0|0,0,1|];"));
        // Read as professors against groups: Anna has no clash, Joan cannot take P1 in quarter 1,
        // and Marta cannot take any group.
        assertTrue(linies.contains("incompatiblesProf=[|0,0,0|0,0,1|1,1,1|];"));
        assertTrue(sortida().contains("Fitxer de dades creat correctament"));
    }

    @Test
    public void creaElFitxerFzn() throws Exception {
        creaFzn();
        assertTrue(new File("pfc.fzn").length() > 0);
        assertTrue(sortida().contains("Fitxer fzn creat correctament"));
        // Un programa que no es pot arrencar torna un codi d'error
        assertEquals("-1", app.executaPrograma(new String[]{"./no-hi-es"}).get(0));
    }

    private void resol(String boto) throws Exception {
        creaFzn();
        // Exactly one dialog, the results viewer.
        assertEquals(1, Proves.clic(boto(boto), d -> assertTrue(d instanceof VisorResultats)));
        // L'Anna fa P1 i un grup de teoria, en Joan l'altre
        assertTrue(sortida().contains("Professor 0 té 9 credits\nProfessor 1 té 6 credits\nProfessor 2 té 0 credits\n"));
        // Group indices 0 to 2 follow nomGrups order (T1, T2, P1). Either theory group can go to
        // either professor, hence the [01].
        assertTrue(sortida().matches("(?s).*Professor 0:\n>>>ATG [01]\n>>>ATG 2\nProfessor 1:\n>>>ATG [01]\nProfessor 2:\n"));
        // resultat.txt begins with the credits array and ends with the dashed separator line.
        List<String> linies = Files.readAllLines(new File("resultat.txt").toPath());
        assertTrue(linies.get(0).startsWith("credits = array1d(1..3, ["));
        assertEquals("----------", linies.get(linies.size() - 1));
    }

    @Test
    public void resolAmbG12() throws Exception {
        resol("calculG12");
    }

    @Test
    public void resolAmbGecode() throws Exception {
        resol("calculgecode");
    }

    /**
     * Writes a fixed solution: one row per professor, so Anna takes groups 0 and 2 and Joan group
     * 1.
     */
    private void resultat() throws Exception {
        FileWriter w = new FileWriter("resultat.txt");
        w.write("credits = array1d(1..3, [9, 6, 0]);\nsolucio = array2d(1..3, 1..3, [1, 0, 1, 0, 1, 0, 0, 0, 0]);\n----------\n");
        w.close();
    }

    @Test
    public void mostrarResultatsEnsenyaElsGrupsDeCadaProfessor() throws Exception {
        Proves.clic(boto("btnCreateDznFile"));
        // Sense resultat.txt no hi ha res a mostrar
        assertEquals(0, Proves.clic(boto("mostrarResultats")));
        assertTrue(sortida().contains("No hi ha cap resultat per mostrar"));
        resultat();
        Proves.clic(boto("mostrarResultats"), d -> {
            // Un quatrimestre sense cap professor triat no mostra res
            Proves.ratoli(Proves.camp(d, "HorarisGrups"));
            JList professors = Proves.camp(d, "lstProfes");
            assertEquals(3, professors.getModel().getSize());
            assertEquals("Marta Vila", professors.getModel().getElementAt(2).toString().trim());
            professors.setSelectedIndex(0);
            Proves.ratoli(professors);
            // Anna's quarter-1 grid shows P1 at Monday 8:00-8:30.
            Object p1 = ((JTable) Proves.camp(d, "tblHoraris")).getModel().getValueAt(0, 1);
            assertEquals("P1", ((assignaturaTipologiaGrup) p1).getNomGrup());
            assertEquals("Algebra", ((assignaturaTipologiaGrup) p1).getNom());

            ((JTabbedPane) Proves.camp(d, "HorarisGrups")).setSelectedIndex(1);
            professors.setSelectedIndex(1);
            Proves.ratoli(professors);
            // In the quarter-2 table, row 4, column 1 is Monday 10:00-10:30, slot 5, where Joan
            // teaches T2.
            assertEquals("T2", ((assignaturaTipologiaGrup) ((JTable) Proves.camp(d, "tblHoraris2")).getModel().getValueAt(4, 1)).getNomGrup());
        });
        assertTrue(sortida().contains("Professor 1:\n>>>ATG 1\n"));
    }

    @Test
    public void exportaLHorariAPdf() throws Exception {
        Proves.clic(boto("btnCreateDznFile"));
        final VisorResultats[] visor = new VisorResultats[1];
        // The viewer is built directly from a solution string whose rows, one per professor, are
        // separated by bars.
        Proves.edt(() -> visor[0] = new VisorResultats(null, true, "|1,0,1,|0,1,0,|0,0,0,|"));
        final File pdf = File.createTempFile("horari", ".pdf");
        // Picks the temporary file in the chooser dialog and confirms it. A cast failure here
        // would mean the first dialog was not a file chooser.
        Proves.Accio desa = d -> {
            JFileChooser fc = (JFileChooser) d.getContentPane().getComponent(0);
            fc.setSelectedFile(pdf);
            fc.approveSelection();
        };
        // Sense cap professor triat no es pot exportar, i es diu
        assertEquals(2, Proves.clic(Proves.camp(visor[0], "jButton1"), desa));
        JList professors = Proves.camp(visor[0], "lstProfes");
        Proves.edt(() -> professors.setSelectedIndex(0));
        Proves.ratoli(professors);
        assertEquals(1, Proves.clic(Proves.camp(visor[0], "jButton1"), desa));
        byte[] contingut = Files.readAllBytes(pdf.toPath());
        assertTrue(contingut.length > 1000);
        // The file starts with the PDF signature and is more than 1000 bytes long.
        assertEquals("%PDF", new String(contingut, 0, 4, "ISO-8859-1"));
    }
}
