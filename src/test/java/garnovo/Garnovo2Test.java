/*
 * Tests of the garnovo package. Two tests run garnovo_2 on a FlatZinc text written to a temporary
 * file and compare what it prints. The third feeds a solver answer straight to
 * CompFlatzincResultParser with a hand-built symbol table.
 */
package garnovo;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.FileWriter;

import org.antlr.runtime.ANTLRStringStream;
import org.antlr.runtime.CommonTokenStream;
import org.junit.Test;

import gui.Proves;

/**
 * The calculfzn2smt button: garnovo_2 with the Yices stand-in, and the parser of the solver answers.
 */
public class Garnovo2Test {

    /**
     * Writes the model to a new temporary .fzn file and points garnovo_2 at it and at the solver
     * command. It returns the text Proves.sortida collects while execute runs.
     */
    private String resol(String fzn) throws Exception {
        File fitxer = File.createTempFile("prova", ".fzn");
        FileWriter w = new FileWriter(fitxer);
        w.write(fzn);
        w.close();
        final garnovo_2 f = new garnovo_2();
        f.setYices("./yices.exe -f");
        f.setInput(fitxer.getPath());
        return Proves.sortida(() -> {
            try {
                f.execute();
            } catch (Exception e) {
                // The lambda cannot throw checked exceptions, so any failure of execute is
                // rethrown unchecked and fails the test.
                throw new RuntimeException(e);
            }
        });
    }

    @Test
    public void resolUnFitxerFznComElDePfc() throws Exception {
        // Dos professors i dos grups de 3 i 2 crèdits; el segon professor en pot fer 2 com a molt
        String fzn = "array [1..2] of int: X_INTRODUCED_10_ = [1,1];\n"
                + "var 0..1: X_INTRODUCED_0_;\nvar 0..1: X_INTRODUCED_1_;\nvar 0..1: X_INTRODUCED_2_;\nvar 0..1: X_INTRODUCED_3_;\n"
                + "var 0..3: X_INTRODUCED_4_:: is_defined_var;\nvar 0..2: X_INTRODUCED_5_:: is_defined_var;\n"
                + "var -4..-2: X_INTRODUCED_6_:: output_var;\n"
                + "array [1..4] of var int: solucio:: output_array([1..2,1..2]) = [X_INTRODUCED_0_,X_INTRODUCED_1_,X_INTRODUCED_2_,X_INTRODUCED_3_];\n"
                + "array [1..2] of var int: credits:: output_array([1..2]) = [X_INTRODUCED_4_,X_INTRODUCED_5_];\n"
                + "constraint int_lin_eq(X_INTRODUCED_10_,[X_INTRODUCED_0_,X_INTRODUCED_2_],1);\n"
                + "constraint int_lin_eq(X_INTRODUCED_10_,[X_INTRODUCED_1_,X_INTRODUCED_3_],1);\n"
                + "constraint int_lin_eq([1,-3,-2],[X_INTRODUCED_4_,X_INTRODUCED_0_,X_INTRODUCED_1_],0):: defines_var(X_INTRODUCED_4_);\n"
                + "constraint int_lin_eq([1,-3,-2],[X_INTRODUCED_5_,X_INTRODUCED_2_,X_INTRODUCED_3_],0):: defines_var(X_INTRODUCED_5_);\n"
                + "constraint int_lin_le([1],[X_INTRODUCED_6_],-4);\n"
                + "solve  satisfy;\n";
        // X0+X2=1 and X1+X3=1 give each group one professor. Professor 2's credits, 3·X2+2·X3,
        // must stay within 0..2, which forces X2=0 and so X0=1. Professor 1's credits, 3+2·X1,
        // must stay within 0..3, which forces X1=0 and X3=1. That gives credits [3, 2] and solucio
        // [1,0,0,1]. X6 ≤ -4 within -4..-2 gives -4.
        assertEquals("X_INTRODUCED_6_ = -4;\n"
                + "credits = array1d(1..2, [3, 2]);\n"
                + "solucio = array2d(1..2, 1..2, [1, 0, 0, 1]);\n"
                + "----------\n", resol(fzn));
    }

    @Test
    public void unFitxerImpossibleDonaUnsatisfiable() throws Exception {
        // A constraint that can never hold makes the solver report no solution, printed as the
        // UNSATISFIABLE marker alone.
        assertEquals("=====UNSATISFIABLE=====\n", resol("var 0..1: X_INTRODUCED_0_;\nconstraint bool_eq(false,true);\nsolve  satisfy;\n"));
    }

    @Test
    public void elParserTornaLesConstantsALesSevesVariables() {
        final SymTable<Registre> st = new SymTable<Registre>(10);
        // Each row gives the lexema, the signatura and the output flag for one variable. The flag
        // is empty only for y.
        String[][] variables = {{"a", "[I", "1d(1..3"}, {"x", "I", "output"}, {"y", "I", ""}, {"b", "B", "output"}, {"w", "I", "output"}};
        for (String[] v : variables) {
            Registre r = new Registre();
            r.putLexema(v[0]);
            r.putSignatura(v[1]);
            r.putOut(v[2]);
            r.putDim(3);
            st.inserir(v[0], r);
        }
        String resposta = "sat\nMODEL\n; comentari\n(= (a 1) 4)\n(= a_3_ -5)\n(= w x)\n(= x y)\n(= y 7)\n(= b false)\n";
        final CompFlatzincResultParser parser = new CompFlatzincResultParser(
                new CommonTokenStream(new CompFlatzincResultLexer(new ANTLRStringStream(resposta))));
        // Element 2 of a is never given, so it prints as undefined, while (= a_3_ -5) sets element
        // 3. w takes x's value, which comes from y's 7. The comment line is skipped, and y is not
        // printed because its output flag is empty.
        assertEquals("a = array1d(1..3, [4, undefined, -5]);\nb = false;\nw = 7;\nx = 7;\n----------\n", Proves.sortida(() -> {
            try {
                parser.model(st, false, false);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }));
    }
}
