package control;

import bdd.bdd_assignatures;
import bdd.connect;

import objectes.assignatura;

/**
 * Control of the subjects: hands each call on to bdd_assignatures. It also holds the program's
 * one database connection, which every control class shares.
 */
public class ctrl_assignatures {

    /**
     * Package-private and created once, when this class is first loaded. The other control classes
     * read this field, so all of them use this one connection.
     */
    static final connect con = new connect();

    public Object[] selectAll() {
        return bdd_assignatures.selectAll(con);
    }

    public boolean insertAssignatura(assignatura a) {
        return bdd_assignatures.insertAssignatura(con, a);
    }

    public boolean updateAssignatura(assignatura a) {
        return bdd_assignatures.updateAssignatura(con, a);
    }

    public void deleteAssignatura(assignatura a) {
        bdd_assignatures.deleteAssignatura(con, a);
    }
}
