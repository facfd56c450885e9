/*
 * Reads and writes subjects in t_assignatures through the JDBC connection of a connect object,
 * using static methods that prepare their own statements and close them after a successful run.
 * Creating a subject also adds four tipologia rows for it, with ids 0 to 3, in
 * t_assignatures_tipologia. Deleting a subject also clears its schedule, group, tipologia and
 * capacitacions rows. Each SQLException is caught and logged at SEVERE: the boolean methods then
 * return false, selectAll may return null, and deleteAssignatura gives the caller no sign.
 */
package bdd;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.logging.Level;
import java.util.logging.Logger;

import objectes.assignatura;

public class bdd_assignatures {

    /**
     * Inserts only the subject's name, so t_assignatura_ncredits is not set here, then uses the
     * generated id to add the tipologia rows. Returns true once the statements run, including when
     * no key comes back and the second insert is skipped.
     */
    public static boolean insertAssignatura(connect con, assignatura a) {
        try {
            // Inserció de la assignatura
            String sql = "insert into t_assignatures(t_assignatura_nom) values(?)";
            // RETURN_GENERATED_KEYS lets getGeneratedKeys read the id the database gave the new
            // row; without it the tipologia rows could not be linked to the subject.
            PreparedStatement pStmt = con.getConn().prepareStatement(sql, Statement.RETURN_GENERATED_KEYS);
            pStmt.setString(1, a.getNom());
            pStmt.executeUpdate();
            ResultSet resultSet = pStmt.getGeneratedKeys();
            if (resultSet != null && resultSet.next()) {
                int id = resultSet.getInt(1);
                // Inserció de les tipologies de la assignatura
                String sql_tipos = "insert into t_assignatures_tipologia(t_assignatura_id,t_tipologia_id) "
                        + "select ?,0 union all "
                        + "select ?,1 union all "
                        + "select ?,2 union "
                        + "select ?,3";
                // One statement builds four rows, one for each tipologia id 0 to 3, with the same
                // subject id bound to every placeholder; e.g. id 12 gives (12,0), (12,1), (12,2)
                // and (12,3).
                PreparedStatement pStmt_tipos = con.getConn().prepareStatement(sql_tipos);
                pStmt_tipos.setInt(1, id);
                pStmt_tipos.setInt(2, id);
                pStmt_tipos.setInt(3, id);
                pStmt_tipos.setInt(4, id);
                pStmt_tipos.executeUpdate();
                pStmt_tipos.close();
            }
            pStmt.close();
            return true;
        } catch (SQLException ex) {
            Logger.getLogger(bdd_assignatures.class.getName()).log(Level.SEVERE, null, ex);
        }
        return false;
    }

    /**
     * Overwrites the name and credit count of the row matching a.getId(); an id with no row
     * changes nothing and still returns true.
     */
    public static boolean updateAssignatura(connect con, assignatura a) {
        try {
            // Update de la assignatura
            String sql = "update t_assignatures set t_assignatura_nom=?, t_assignatura_ncredits=? where t_assignatura_id=?";
            PreparedStatement pStmt = con.getConn().prepareStatement(sql);
            pStmt.setString(1, a.getNom());
            pStmt.setInt(2, a.getnCredits());
            pStmt.setInt(3, a.getId());
            pStmt.executeUpdate();
            pStmt.close();
            return true;
        } catch (SQLException ex) {
            Logger.getLogger(bdd_assignatures.class.getName()).log(Level.SEVERE, null, ex);
        }
        return false;
    }

    /**
     * Loads every subject as an object built from its id, name and credits. An empty table gives a
     * length-0 array, and a query that fails before the array is created gives null.
     */
    public static Object[] selectAll(connect con) {
        assignatura[] assignatures = null;
        try {
            String sql = "select * from t_assignatures";
            PreparedStatement pStmt = con.getConn().prepareStatement(sql);

            //Extraemos todo el contenido de la taula
            ResultSet rs = pStmt.executeQuery();

            // last() followed by getRow() gives the row count (0 when there are no rows) used to
            // size the array; beforeFirst() then rewinds so the loop starts at the first row.
            rs.last();
            int nreg = rs.getRow();
            assignatures = new assignatura[nreg];
            rs.beforeFirst();
            int count = 0;
            while (rs.next()) {
                // Creación de la assignatura
                assignatura aux = new assignatura(rs.getInt("t_assignatura_id"), rs.getString("t_assignatura_nom"),rs.getInt("t_assignatura_ncredits"));
                // Añadir assignatura al array
                assignatures[count++] = aux;
            }

            // Cierre del ResultSet
            rs.close();
            pStmt.close();
        } catch (SQLException ex) {
            Logger.getLogger(bdd_assignatures.class.getName()).log(Level.SEVERE, null, ex);
        }
        return assignatures;
    }

    /**
     * Deletes everything keyed by a.getId(), in this order: schedule rows, group rows, tipologia
     * rows, the subject row, then capacitacions. Each statement runs on its own, and an
     * SQLException is only logged.
     */
    public static void deleteAssignatura(connect con, assignatura a) {
        try {
            // Esborrado de los grupos de la assignatura
            String sql_hg = "delete from t_horaris_grups where t_assignatura_id=?";
            String sql_atg = "delete from t_assignatures_tipologia_grup where t_assignatura_id=?";
            // Esborrado de las tipologias de la assignatura
            String sql_at = "delete from t_assignatures_tipologia where t_assignatura_id=?";
            // Esborrado de la assignatura
            String sql_a = "delete from t_assignatures where t_assignatura_id=?";
            //Esborrado de la assignatura dels profesors
            String sql_c = "delete from t_capacitacions where t_assignatura_id=?";

            PreparedStatement pStmt_hg = con.getConn().prepareStatement(sql_hg);
            PreparedStatement pStmt_atg = con.getConn().prepareStatement(sql_atg);
            PreparedStatement pStmt_at = con.getConn().prepareStatement(sql_at);
            PreparedStatement pStmt_a = con.getConn().prepareStatement(sql_a);
            PreparedStatement pStmt_c = con.getConn().prepareStatement(sql_c);

            pStmt_hg.setInt(1, a.getId());
            pStmt_atg.setInt(1, a.getId());
            pStmt_at.setInt(1, a.getId());
            pStmt_a.setInt(1, a.getId());
            pStmt_c.setInt(1, a.getId());

            pStmt_hg.executeUpdate();
            pStmt_atg.executeUpdate();
            pStmt_at.executeUpdate();
            pStmt_a.executeUpdate();
            pStmt_c.executeUpdate();
            pStmt_hg.close();
            pStmt_atg.close();
            pStmt_at.close();
            pStmt_a.close();
            pStmt_c.close();
        } catch (SQLException ex) {
            Logger.getLogger(bdd_assignatures_tipologia.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

}
