/*
 * Reads time slots and the timetables built on them for a given group or professor and term
 * number, and writes timetable changes as two lists of slot ids: those to drop and those to add.
 */
package control;

import bdd.bdd_franja_horaria;
import bdd.connect;

import java.util.HashMap;
import java.util.TreeSet;
import java.util.Vector;

import objectes.assignaturaTipologiaGrup;
import objectes.professor;

/**
 * Control of the time slots and the timetables of groups and professors: hands each call on to
 * bdd_franja_horaria.
 */
public class ctrl_franja_horaries {

    private static final connect con = ctrl_assignatures.con;

    public Object[][] selectAll() {
        return bdd_franja_horaria.selectAll(con);
    }

    public Object[] selectAllFranges() {
        return bdd_franja_horaria.selectAllFranges(con);
    }

    /**
     * obj is untyped and is handed on as it is.
     */
    public Object[][] selectPersonalitzat(Object obj, int quatrimestre) {
        return bdd_franja_horaria.selectPersonalitzat(con, obj, quatrimestre);
    }

    /**
     * Maps each preassigned group of the professor to a raw TreeSet, whose element type the
     * signature leaves open.
     */
    public HashMap<assignaturaTipologiaGrup, TreeSet> selectPresolucions(professor p) {
        return bdd_franja_horaria.selectPresolucions(con, p);
    }

    public Object[] selectHoresLliures(professor p, int quatrimestre) {
        return bdd_franja_horaria.selectHoresLliures(con, p, quatrimestre);
    }

    /**
     * The same lookup, for a group instead of a professor.
     */
    public Object[] selectHoresLliures(assignaturaTipologiaGrup atg, int quatrimestre) {
        return bdd_franja_horaria.selectHoresLliures(con, atg, quatrimestre);
    }

    public void actualitzarHoraris(assignaturaTipologiaGrup atg, Vector<Integer> frangesDel, Vector<Integer> frangesAdd, int quatrimestre) {
        bdd_franja_horaria.actualitzaHoraris(con, atg, frangesDel, frangesAdd, quatrimestre);
    }

    /**
     * Unlike the group overload, which passes the caller's vectors themselves, this one passes
     * copies built with the Vector copy constructor and typed Vector<Object>; both call
     * actualitzaHoraris, spelled without the r.
     */
    public void actualitzarHoraris(professor p, Vector<Integer> frangesDel, Vector<Integer> frangesAdd, int quatrimestre) {
        bdd_franja_horaria.actualitzaHoraris(con, p, new Vector<Object>(frangesDel), new Vector<Object>(frangesAdd), quatrimestre);
    }
}
