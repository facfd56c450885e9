/*
 * JUnit tests of the bdd classes. Before each test, Proves.bdd loads two subjects, their
 * typologies, three groups, two group timetable rows, two professors and three capacitations. Each
 * test then calls one bdd method through a shared connect and checks the tables with
 * Proves.compta. The expected numbers follow from those rows, so changing the setup changes them.
 */
package bdd;

import static org.junit.Assert.assertEquals;

import gui.Proves;

import objectes.assignatura;
import objectes.assignaturaTipologia;
import objectes.professor;

import org.junit.Before;
import org.junit.Test;

/**
 * The rules of the data the program rests on, on the real epghd database.
 */
public class DadesTest {

    private final connect con = new connect();

    @Before
    public void dades() throws Exception {
        // Algebra: Teoria 6 (grups T1, T2) i Practiques 3 (grup P1); Fisica sense crèdits
        Proves.bdd("insert into t_assignatures(t_assignatura_nom, t_assignatura_ncredits) values('Algebra', 9), ('Fisica', 0)",
                "insert into t_assignatures_tipologia values (1,0,6),(1,1,3),(1,2,0),(1,3,0),(2,0,0),(2,1,0),(2,2,0),(2,3,0)",
                "insert into t_assignatures_tipologia_grup(t_assignatura_id,t_tipologia_id,t_grup_nom) values (1,0,'T1'),(1,0,'T2'),(1,1,'P1')",
                "insert into t_horaris_grups values (1,1,0,1,1),(3,1,1,2,1)",
                "insert into t_professors(t_professor_nom,t_professor_cognom) values ('Anna','Puig'),('Joan','Soler')",
                "insert into t_capacitacions values (1,1,0),(1,1,1),(2,1,1)");
    }

    @Test
    public void insertAssignaturaCreaLesQuatreTipologies() throws Exception {
        bdd_assignatures.insertAssignatura(con, new assignatura(0, "Quimica"));
        // Quimica gets id 3, after Algebra 1 and Fisica 2, and all four of its typologies must
        // exist with 0 credits.
        assertEquals(4, Proves.compta("select count(*) from t_assignatures_tipologia where t_assignatura_id=3 and t_assignatura_tipologia_ncredits=0"));
    }

    @Test
    public void updateTipologiaInsereixIDespresActualitza() throws Exception {
        // Subject 5 has no typology rows, so the first call must insert one with 4 credits. A sum
        // of 7 after the second call shows it updated that row rather than adding a second one.
        bdd_assignatures_tipologia.updateTipologia(con, 5, 2, 4);
        assertEquals(4, Proves.compta("select t_assignatura_tipologia_ncredits from t_assignatures_tipologia where t_assignatura_id=5 and t_tipologia_id=2"));
        bdd_assignatures_tipologia.updateTipologia(con, 5, 2, 7);
        assertEquals(7, Proves.compta("select sum(t_assignatura_tipologia_ncredits) from t_assignatures_tipologia where t_assignatura_id=5"));
    }

    @Test
    public void deleteAssignaturaEsborraTotElQueEnDepen() throws Exception {
        bdd_assignatures.deleteAssignatura(con, new assignatura(1, "Algebra"));
        assertEquals(0, Proves.compta("select (select count(*) from t_assignatures where t_assignatura_id=1)"
                + " + (select count(*) from t_assignatures_tipologia where t_assignatura_id=1)"
                + " + (select count(*) from t_assignatures_tipologia_grup) + (select count(*) from t_horaris_grups)"
                + " + (select count(*) from t_capacitacions)"));
        // Only Fisica is left, so the delete touched no other subject.
        assertEquals(1, Proves.compta("select count(*) from t_assignatures"));
    }

    @Test
    public void deleteTipologiaLaDeixaACeroCredits() throws Exception {
        // Removing typology 0 of Algebra drops groups T1 and T2, one timetable row and
        // capacitation (1,1,0). The subject's credits fall from 9 to 9 - 6 = 3.
        bdd_assignatures_tipologia.deleteTipologia(con, new assignaturaTipologia(1, "Algebra", 0));
        assertEquals(1, Proves.compta("select count(*) from t_assignatures_tipologia_grup"));
        assertEquals(1, Proves.compta("select count(*) from t_horaris_grups"));
        assertEquals(2, Proves.compta("select count(*) from t_capacitacions"));
        assertEquals(3, Proves.compta("select t_assignatura_ncredits from t_assignatures where t_assignatura_id=1"));
        assertEquals(1, bdd_assignatures_tipologia.selectById(con, 1).length);
    }

    @Test
    public void laTaulaDeCapacitacionsTeUnaFilaPerProfessorIUnDigitPerGrup() {
        // Professor 1 is capacitated for typologies 0 and 1, so for groups T1, T2 and P1;
        // professor 2 is capacitated only for typology 1, so only for P1.
        assertEquals("[|1,1,1|0,0,1|]", bdd_capacitacions.getTaulaCapacitacions(con));
    }

    @Test
    public void selectAllNoCapacitatsDeixaForaQuiTeTotesLesTipologies() {
        // Professor 1 covers both of Algebra's typologies with credits and is left out. Professor
        // 2 comes back unticked and is compared by id only.
        Object[][] perAssignatura = bdd_professors.selectAllNoCapacitats(con, 1);
        assertEquals(1, perAssignatura.length);
        assertEquals(new professor(2, "", ""), perAssignatura[0][1]);
        assertEquals(Boolean.FALSE, perAssignatura[0][0]);
        // Both professors are capacitated for typology 1, so no row remains.
        assertEquals(0, bdd_professors.selectAllNoCapacitats(con, 1, 1).length);
    }
}
