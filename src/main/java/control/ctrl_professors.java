/*
 * Lists professors, splits them by whether they are paired with a subject typology or a subject,
 * and inserts, updates or deletes one professor over the connection owned by ctrl_assignatures.
 */
package control;

import bdd.bdd_professors;
import bdd.connect;

import objectes.professor;

/**
 * Control of the professors: hands each call on to bdd_professors.
 */
public class ctrl_professors {

    private static final connect con = ctrl_assignatures.con;

    public Object[] selectAll() {
        return bdd_professors.selectAll(con);
    }

    /**
     * Paired professors come back as a flat Object[], whereas the unpaired ones below come back as
     * Object[][] rows.
     */
    public Object[] selectAllCapacitats(int idAssignatura, int idTipologia) {
        return bdd_professors.selectAllCapacitats(con, idAssignatura, idTipologia);
    }

    public Object[][] selectAllNoCapacitats(int idAssignatura, int idTipologia) {
        return bdd_professors.selectAllNoCapacitats(con, idAssignatura, idTipologia);
    }

    /**
     * Overload keyed by the subject id alone, with no typology.
     */
    public Object[][] selectAllNoCapacitats(int idAssignatura) {
        return bdd_professors.selectAllNoCapacitats(con, idAssignatura);
    }

    /**
     * Only insertion reports a boolean; update and delete return nothing.
     */
    public boolean insertProfessor(professor p) {
        return bdd_professors.insertProfessor(con, p);
    }

    public void updateProfessor(professor p) {
        bdd_professors.updateProfessor(con, p);
    }

    public void deleteProfessor(professor p) {
        bdd_professors.deleteProfessor(con, p);
    }
}
