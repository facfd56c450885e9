/*
 * Records and removes the pairing of professors with a subject, either with one of its typologies
 * or with the subject alone, and reads those pairings back for one professor or for all of them as
 * one text table.
 */
package control;

import bdd.bdd_capacitacions;
import bdd.connect;

import objectes.assignatura;
import objectes.assignaturaTipologia;
import objectes.professor;

/**
 * Control of which professors may teach which subjects: hands each call on to bdd_capacitacions.
 */
public class ctrl_capacitacions {

    private static final connect con = ctrl_assignatures.con;

    /**
     * Takes an array of professors and one subject typology; the overload below takes the subject
     * id alone.
     */
    public boolean addProfessors(Object[] p, int idAssignatura, int idTipologia) {
        return bdd_capacitacions.addProfessors(con, p, idAssignatura, idTipologia);
    }

    public boolean addProfessors(Object[] p, int idAssignatura) {
        return bdd_capacitacions.addProfessors(con, p, idAssignatura);
    }

    /**
     * Removes one professor's pairing given a typology; the overload after it takes a subject
     * object instead.
     */
    public boolean deleteProfessor(professor p, assignaturaTipologia at) {
        return bdd_capacitacions.deleteProfessor(con, p, at);
    }

    public boolean deleteProfessor(professor p, assignatura a) {
        return bdd_capacitacions.deleteProfessor(con, p, a);
    }

    public assignaturaTipologia[] getCapacitacions(professor p) {
        return bdd_capacitacions.getCapacitacions(con, p);
    }

    /**
     * The whole set of pairings comes back as a single String.
     */
    public String getTaulaCapacitacions() {
        return bdd_capacitacions.getTaulaCapacitacions(con);
    }
}
