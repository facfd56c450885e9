/*
 * A freshly built MainAPP is checked against database rows alone: the subject tree, the general
 * professor list and the empty schedule grid.
 */
package gui;

import static org.junit.Assert.assertEquals;

import javax.swing.JList;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;

import objectes.assignaturaTipologia;

import org.junit.Test;

public class IniciTest {

    @Test
    public void laFinestraPrincipalMostraLesDadesDeLaBdd() throws Exception {
        // Typologies 2 and 3 have 0 credits, so the tree must leave them out.
        Proves.bdd("insert into t_assignatures(t_assignatura_nom) values('Algebra')",
                "insert into t_assignatures_tipologia values (1,0,6),(1,1,3),(1,2,0),(1,3,0)",
                "insert into t_assignatures_tipologia_grup(t_assignatura_id,t_tipologia_id,t_grup_nom) values (1,0,'T1'),(1,1,'P1'),(1,1,'P2')",
                "insert into t_professors(t_professor_nom,t_professor_cognom) values ('Anna','Puig'),('Joan','Soler')");
        MainAPP app = Proves.mainApp();

        JTree arbre = Proves.camp(app, "treeAssignatures");
        DefaultMutableTreeNode arrel = (DefaultMutableTreeNode) arbre.getModel().getRoot();
        assertEquals(1, arrel.getChildCount());
        DefaultMutableTreeNode algebra = (DefaultMutableTreeNode) arrel.getChildAt(0);
        assertEquals("Algebra", algebra.toString());
        // Només les tipologies amb crèdits, amb els seus grups
        assertEquals(2, algebra.getChildCount());
        // Practiques is the second child because Teoria, with its single group T1, comes first.
        DefaultMutableTreeNode practiques = (DefaultMutableTreeNode) algebra.getChildAt(1);
        assertEquals("Practiques", practiques.toString());
        // Each typology node carries an assignaturaTipologia as its user object, with its credits.
        assertEquals(3, ((assignaturaTipologia) practiques.getUserObject()).getNcredits());
        assertEquals("T1", algebra.getChildAt(0).getChildAt(0).toString());
        assertEquals(2, practiques.getChildCount());
        assertEquals("P2", practiques.getChildAt(1).toString());

        JList professors = Proves.camp(app, "lstGeneralProfessors");
        assertEquals(2, professors.getModel().getSize());
        assertEquals("Joan Soler", professors.getModel().getElementAt(1).toString());

        JTable graella = Proves.camp(app, "tblHoraris");
        // 26 half-hour rows run from 8:00 to 21:00, and the 6 columns are the time plus five
        // weekdays.
        assertEquals(26, graella.getModel().getRowCount());
        assertEquals(6, graella.getModel().getColumnCount());
        assertEquals("20:30-21:00", graella.getModel().getValueAt(25, 0));
    }
}
