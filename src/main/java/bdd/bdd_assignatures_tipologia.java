/*
 * Stores how each subject's credits are split across tipologies in t_assignatures_tipologia.
 * selectAll and selectById join with t_assignatures to get the name and list only tipologies with
 * more than 0 credits, while getTipologiesById returns every row for a subject in a fixed array
 * indexed by tipologia id. Credits are written by an insert-or-update. Deleting a tipologia sets
 * its credits to 0 instead of removing the row, clears its groups, schedules and capacitacions,
 * and recomputes the subject's total in t_assignatures. SQLExceptions are logged and swallowed.
 */
package bdd;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.logging.Level;
import java.util.logging.Logger;

import objectes.assignaturaTipologia;

public class bdd_assignatures_tipologia {

    /**
     * Lists every subject–tipologia pair with credits above 0, each holding the subject id, name
     * and tipologia id; credits are not set on these objects. An empty result gives a length-0
     * array, and a query that fails before allocation gives null.
     */
    public static Object[] selectAll(connect con) {
        assignaturaTipologia[] assignaturesTipologia = null;
        try {
            String sql = "SELECT * FROM t_assignatures_tipologia,t_assignatures "
                    + "WHERE t_assignatures.t_assignatura_id=t_assignatures_tipologia.t_assignatura_id and t_assignatura_tipologia_ncredits>0";
            PreparedStatement pStmt = con.getConn().prepareStatement(sql);

            //Extraemos todo el contenido de la taula
            ResultSet rs = pStmt.executeQuery();

            rs.last();
            int nreg = rs.getRow();
            assignaturesTipologia = new assignaturaTipologia[nreg];
            rs.beforeFirst();
            int count = 0;
            while (rs.next()) {
                // Creación de la assignatura
                assignaturaTipologia aux = new assignaturaTipologia(rs.getInt("t_assignatura_id"), rs.getString("t_assignatura_nom"), rs.getInt("t_tipologia_id"));
                // Añadir assignatura al array
                assignaturesTipologia[count++] = aux;
            }

            // Cierre del ResultSet
            rs.close();
            pStmt.close();
        } catch (SQLException ex) {
            Logger.getLogger(bdd_assignatures_tipologia.class.getName()).log(Level.SEVERE, null, ex);
        }
        return assignaturesTipologia;
    }

    /**
     * Runs the same filtered join as selectAll for one subject, but also sets each object's
     * credits. For example, a subject with tipologia 0 at 4 credits and tipologia 2 at 0 credits
     * yields one element.
     */
    public static Object[] selectById(connect con, int id) {
        assignaturaTipologia[] assignaturesTipologia = null;
        try {
            String sql = "SELECT * FROM t_assignatures_tipologia,t_assignatures "
                    + "WHERE t_assignatures.t_assignatura_id=t_assignatures_tipologia.t_assignatura_id and t_assignatura_tipologia_ncredits>0 and t_assignatures_tipologia.t_assignatura_id=?";
            PreparedStatement pStmt = con.getConn().prepareStatement(sql);
            pStmt.setInt(1, id);
            //Extraemos todo el contenido de la taula
            ResultSet rs = pStmt.executeQuery();
            rs.last();
            int nreg = rs.getRow();
            assignaturesTipologia = new assignaturaTipologia[nreg];
            rs.beforeFirst();
            int count = 0;
            while (rs.next()) {
                // Creación de la assignatura
                assignaturaTipologia aux = new assignaturaTipologia(rs.getInt("t_assignatura_id"), rs.getString("t_assignatura_nom"), rs.getInt("t_tipologia_id"));
                aux.setNcredits(rs.getInt("t_assignatura_tipologia_ncredits"));
                // Añadir assignatura al array
                assignaturesTipologia[count++] = aux;
            }
            // Cierre del ResultSet
            rs.close();
            pStmt.close();
        } catch (SQLException ex) {
            Logger.getLogger(bdd_assignatures_tipologia.class.getName()).log(Level.SEVERE, null, ex);
        }
        return assignaturesTipologia;
    }

    /**
     * Writes nCredits for one subject and tipologia with MySQL's INSERT ... ON DUPLICATE KEY
     * UPDATE. A new row is inserted, or, if the insert collides with an existing key, that row's
     * credits are set instead. The subject total in t_assignatures is not recomputed here.
     */
    public static void updateTipologia(connect con, int id, int idTipologia, int nCredits) {
        assignaturaTipologia[] assignaturesTipologia = null;
        try {
            // Update de la tipologia
            String sql = "INSERT into t_assignatures_tipologia(t_assignatura_id,t_tipologia_id,t_assignatura_tipologia_ncredits)"
                    + " values (?,?,?) ON DUPLICATE KEY UPDATE t_assignatura_tipologia_ncredits=?";
            PreparedStatement pStmt = con.getConn().prepareStatement(sql);
            pStmt.setInt(1, id);
            pStmt.setInt(2, idTipologia);
            pStmt.setInt(3, nCredits);
            // The fourth placeholder feeds the UPDATE branch, so the same credit value is bound
            // twice.
            pStmt.setInt(4, nCredits);

            pStmt.executeUpdate();
            pStmt.close();
        } catch (SQLException ex) {
            Logger.getLogger(bdd_assignatures_tipologia.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Returns a length-4 array where slot k holds tipologia k with its credits and a null name,
     * including rows at 0 credits. Slots with no row stay null; e.g. rows (1, 6 credits) and (3, 3
     * credits) give [null, t1, null, t3]. A tipologia id outside 0 to 3 throws
     * ArrayIndexOutOfBoundsException, which the SQLException handler does not catch.
     */
    public static assignaturaTipologia[] getTipologiesById(connect con, int id) {
        assignaturaTipologia[] assignaturesTipologia = null;
        try {
            String sql = "SELECT * FROM t_assignatures_tipologia "
                    + "WHERE t_assignatura_id=?";
            PreparedStatement pStmt = con.getConn().prepareStatement(sql);
            pStmt.setInt(1, id);

            //Extraemos todo el contenido de la taula
            ResultSet rs = pStmt.executeQuery();

            // Una posició per cada tipologia, indexada pel seu id
            assignaturesTipologia = new assignaturaTipologia[4];
            while (rs.next()) {
                // Creación de la assignatura
                assignaturaTipologia x = new assignaturaTipologia(id, null, rs.getInt("t_tipologia_id"), rs.getInt("t_assignatura_tipologia_ncredits"));
                assignaturesTipologia[rs.getInt("t_tipologia_id")] = x;
            }

            // Cierre del ResultSet
            rs.close();
            pStmt.close();
        } catch (SQLException ex) {
            Logger.getLogger(bdd_assignatures_tipologia.class.getName()).log(Level.SEVERE, null, ex);
        }
        return assignaturesTipologia;
    }

    /**
     * Removes a tipologia from a subject but keeps its row. The schedule and group rows for the
     * pair are deleted, its credits drop to 0 so the filtered selects stop listing it, the subject
     * total is recomputed, and the pair's capacitacions are deleted.
     */
    public static void deleteTipologia(connect con, assignaturaTipologia at) {
        try {
            // Esborrado de los grupos y las horas de la tipologuia
            String sql_hg = "delete from t_horaris_grups where t_assignatura_id=? and t_tipologia_id=?";
            String sql_atg = "delete from t_assignatures_tipologia_grup where t_assignatura_id=? and t_tipologia_id=?";
            // Esborrado de las tipologias de la assignatura
            String sql_at = "update t_assignatures_tipologia set t_assignatura_tipologia_ncredits=0 where t_assignatura_id=? and t_tipologia_id=?";
            // Actualizar el numero de creditos de la assignatura
            String sql_a = "update t_assignatures set t_assignatura_ncredits=(select sum(t_assignatura_tipologia_ncredits) from t_assignatures_tipologia where t_assignatura_id=?) where t_assignatura_id=?";
            //Esborrado de las assignaturestipologia dels profesors
            String sql_c = "delete from t_capacitacions where t_assignatura_id=? and t_assignatura_tipologia_id=?";

            PreparedStatement pStmt_hg = con.getConn().prepareStatement(sql_hg);
            PreparedStatement pStmt_atg = con.getConn().prepareStatement(sql_atg);
            PreparedStatement pStmt_at = con.getConn().prepareStatement(sql_at);
            PreparedStatement pStmt_a = con.getConn().prepareStatement(sql_a);
            PreparedStatement pStmt_c = con.getConn().prepareStatement(sql_c);

            pStmt_hg.setInt(1, at.getId());
            pStmt_hg.setInt(2, at.getTipologia());
            pStmt_atg.setInt(1, at.getId());
            pStmt_atg.setInt(2, at.getTipologia());
            pStmt_at.setInt(1, at.getId());
            pStmt_at.setInt(2, at.getTipologia());
            pStmt_a.setInt(1, at.getId());
            // Both placeholders take the subject id: one limits the SUM subquery, and the other
            // picks the t_assignatures row to update.
            pStmt_a.setInt(2, at.getId());
            pStmt_c.setInt(1, at.getId());
            pStmt_c.setInt(2, at.getTipologia());
            
            pStmt_hg.executeUpdate();
            pStmt_atg.executeUpdate();
            // Credits are zeroed before the SUM runs, so the new total leaves this tipologia out;
            // e.g. with tipologies at 4 and 2 credits, deleting the second gives a total of 4.
            pStmt_at.executeUpdate();
            pStmt_a.executeUpdate();
            // In capacitacions the tipologia column is t_assignatura_tipologia_id, and it is bound
            // to the tipologia id.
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
