/*
 * execute reads the FlatZinc text, cuts it at every ';' and routes each item: constraints go to
 * restriccio, satisfy goals add nothing, and everything else goes to declaracio. declaracio also
 * fills the symbol table and the map of array elements that restriccio later reads, so an array
 * must be declared before any constraint that names it. The SMT text is written to a .smt2 file,
 * the solver command runs on it, and its standard output goes through CompFlatzincResultLexer to
 * the parser along with the same symbol table. setYices and setInput must be called before
 * execute.
 */
package garnovo;

import java.io.BufferedReader;
import java.io.FileWriter;
import java.io.InputStreamReader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.antlr.runtime.ANTLRStringStream;
import org.antlr.runtime.CommonTokenStream;

/**
 * Solves a FlatZinc file with an SMT solver: translates it to SMT-LIB 2, writes the translation
 * next to the input, runs the solver (Yices) on it and passes its answer through
 * CompFlatzincResultParser, which prints the solution as the FlatZinc solvers do.
 */
public class garnovo_2 {

	/** "array [1..n] of " (optional), "var " (optional), type, name, annotations, "= value". */
	private static final Pattern DECLARACIO = Pattern.compile(
			"(array\\s*\\[1\\.\\.(\\d+)\\]\\s*of\\s+)?(var\\s+)?([^:]+?)\\s*:\\s*(\\w+)\\s*((?:::[^=]*)?)(?:=\\s*(.*))?",
			Pattern.DOTALL);
	/**
	 * Matches an int range such as "-5..5", capturing both bounds with their signs.
	 */
	private static final Pattern RANG = Pattern.compile("(-?\\d+)\\s*\\.\\.\\s*(-?\\d+)");
	/**
	 * Captures the list inside output_array([...]), lazily, up to the first "])".
	 */
	private static final Pattern SORTIDA = Pattern.compile("output_array\\(\\[(.*?)\\]\\)");

	private String yices;
	private String input;

	public void setYices(String yices) {
		this.yices = yices;
	}

	public void setInput(String input) {
		this.input = input;
	}

	public void execute() throws Exception {
		String fzn = new String(Files.readAllBytes(Paths.get(input)), "UTF-8");
		SymTable<Registre> st = new SymTable<Registre>(100);
		// Els elements de cada array de la FlatZinc, de parametres o de variables
		HashMap<String, List<String>> arrays = new HashMap<String, List<String>>();
		StringBuilder smt = new StringBuilder();

		// Each item ends at a ';'; blank pieces, such as the one after the final ';', are skipped.
		for (String item : fzn.split(";")) {
			item = item.trim();
			if (item.isEmpty()) {
				continue;
			}
			if (item.startsWith("constraint ")) {
				// "constraint " is 11 characters long, so substring(11) keeps only the call.
				smt.append(restriccio(item.substring(11).trim(), arrays));
			} else if (item.startsWith("solve ")) {
				// Only satisfaction goals are accepted; a minimize or maximize goal throws.
				if (!item.endsWith("satisfy")) {
					throw new Exception("Objectiu no traduït: " + item);
				}
			} else {
				// Any other item is taken as a declaration, and declaracio throws if it does not
				// fit DECLARACIO.
				smt.append(declaracio(item, st, arrays));
			}
		}
		// get-model comes after check-sat because a model can only be asked for once
		// satisfiability has been checked.
		smt.append("(check-sat)\n(get-model)\n");

		// "dir/p.fzn" gives "dir/p.smt2"; a name without the .fzn ending just gets .smt2 appended.
		String fitxer = input.replaceAll("\\.fzn$", "") + ".smt2";
		Writer w = new FileWriter(fitxer);
		w.write(smt.toString());
		w.close();

		// La resposta del solver: sat MODEL (= nom valor)..., unsat o unknown
		ProcessBuilder pb = new ProcessBuilder((yices + " " + fitxer).trim().split("\\s+"));
		// The solver's errors go straight to this process's stderr, so only its standard output
		// reaches the parser.
		pb.redirectError(ProcessBuilder.Redirect.INHERIT);
		Process proces = pb.start();
		StringBuilder resposta = new StringBuilder();
		BufferedReader br = new BufferedReader(new InputStreamReader(proces.getInputStream()));
		String linia;
		// All output is read before waitFor; waiting first could leave the solver blocked on a
		// full output pipe.
		while ((linia = br.readLine()) != null) {
			resposta.append(linia).append("\n");
		}
		proces.waitFor();

		CompFlatzincResultLexer lexer = new CompFlatzincResultLexer(new ANTLRStringStream(resposta.toString()));
		CompFlatzincResultParser parser = new CompFlatzincResultParser(new CommonTokenStream(lexer));
		// The parser looks up the names in the model in st, the table that declaracio filled.
		parser.model(st, false, false);
	}

	/**
	 * Registers a variable, or keeps the elements of an array, and returns its SMT declaration
	 * with its domain and value.
	 */
	private String declaracio(String item, SymTable<Registre> st, HashMap<String, List<String>> arrays) throws Exception {
		// matches() needs the whole item to fit: groups 1 and 2 are the array prefix and size, 3
		// the var keyword, 4 the type, 5 the name, 6 the annotations and 7 the value.
		Matcher m = DECLARACIO.matcher(item);
		if (!m.matches()) {
			throw new Exception("Declaració no traduïda: " + item);
		}
		String tipus = m.group(4).trim();
		String nom = m.group(5);
		String anotacions = m.group(6);
		String valor = m.group(7) == null ? null : m.group(7).trim();
		// "bool" gives B, any type that mentions float gives F, and every other type, int ranges
		// and sets such as {1,3} included, gives I.
		String signatura = tipus.equals("bool") ? "B" : tipus.contains("float") ? "F" : "I";
		String sort = signatura.equals("B") ? "Bool" : signatura.equals("F") ? "Real" : "Int";
		StringBuilder smt = new StringBuilder();

		if (m.group(1) != null) {
			// Elements are stored for parameter arrays and variable arrays alike, for restriccio
			// to reach later through array().
			List<String> elements = llista(valor);
			arrays.put(nom, elements);
			// Only variable arrays get a symbol record; parameter arrays exist only in arrays.
			if (m.group(3) != null) {
				Registre r = new Registre();
				r.putLexema(nom);
				r.putSignatura("[" + signatura);
				r.putDim(Integer.parseInt(m.group(2)));
				// output_array([1..3,1..4]) s'imprimeix com array2d(1..3, 1..4, [...])
				Matcher sortida = SORTIDA.matcher(anotacions);
				// Element constants are written only for arrays with an output_array annotation;
				// other variable arrays emit no SMT here.
				if (sortida.find()) {
					String[] dims = sortida.group(1).split(",");
					// For output_array([1..3,1..4]) the list splits into 2 parts, so out becomes
					// "2d(1..3, 1..4".
					r.putOut(dims.length + "d(" + sortida.group(1).replace(",", ", "));
					// Cada element és una constant nom_pos_ que el parser torna a la posició pos
					for (int i = 0; i < elements.size(); i++) {
						// An array x with three elements gives x_1_, x_2_ and x_3_, each declared
						// and asserted equal to the text of its element.
						String element = nom + "_" + (i + 1) + "_";
						smt.append("(declare-fun ").append(element).append(" () ").append(sort).append(")\n");
						smt.append("(assert (= ").append(element).append(" ").append(terme(elements.get(i))).append("))\n");
					}
				}
				st.inserir(nom, r);
			}
		} else if (m.group(3) != null) {
			Registre r = new Registre();
			r.putLexema(nom);
			r.putSignatura(signatura);
			// An output_var annotation marks the variable for printing; otherwise out stays empty.
			r.putOut(anotacions.contains("output_var") ? "output" : "");
			st.inserir(nom, r);
			smt.append("(declare-fun ").append(nom).append(" () ").append(sort).append(")\n");
			Matcher rang = RANG.matcher(tipus);
			// var 1..10: x gives (assert (and (>= x 1) (<= x 10))); a bound of -5 is written (-
			// 5).
			if (rang.matches()) {
				smt.append("(assert (and (>= ").append(nom).append(" ").append(terme(rang.group(1)))
						.append(") (<= ").append(nom).append(" ").append(terme(rang.group(2))).append(")))\n");
			} else if (tipus.startsWith("{")) {
				smt.append("(assert (or");
				for (String v : llista(tipus)) {
					smt.append(" (= ").append(nom).append(" ").append(terme(v)).append(")");
				}
				smt.append("))\n");
			}
			// A variable defined with "= value" also gets that value asserted.
			if (valor != null) {
				smt.append("(assert (= ").append(nom).append(" ").append(terme(valor)).append("))\n");
			}
		} else {
			// A scalar declaration without var, that is a plain parameter, is not translated and
			// stops the run.
			throw new Exception("Declaració no traduïda: " + item);
		}
		return smt.toString();
	}

	/**
	 * Returns the SMT assertion of one FlatZinc constraint.
	 */
	private String restriccio(String item, HashMap<String, List<String>> arrays) throws Exception {
		String nom = item.substring(0, item.indexOf('(')).trim();
		// Scans from the first '(' counting round brackets only, so fi ends just past the matching
		// ')' and a trailing annotation such as :: defines_var(x) is dropped.
		int obert = 0;
		int fi = item.indexOf('(');
		do {
			char c = item.charAt(fi++);
			obert += (c == '(' ? 1 : 0) - (c == ')' ? 1 : 0);
		} while (obert > 0);
		// For int_lin_eq([1,2],[x,y],5) the arguments are [1,2], [x,y] and 5.
		List<String> args = llista(item.substring(item.indexOf('('), fi));

		if (nom.equals("int_lin_eq") || nom.equals("int_lin_le")) {
			// Each list may be written inline or be the name of an array declared earlier.
			List<String> coeficients = array(args.get(0), arrays);
			List<String> variables = array(args.get(1), arrays);
			// The sum starts at 0 and each product is one more operand: ([2,-1],[x,y],3) becomes
			// (assert (= (+ 0 (* 2 x) (* (- 1) y)) 3)); the loop runs once per variable.
			StringBuilder suma = new StringBuilder("(+ 0");
			for (int i = 0; i < variables.size(); i++) {
				suma.append(" (* ").append(terme(coeficients.get(i))).append(" ").append(terme(variables.get(i))).append(")");
			}
			suma.append(")");
			return "(assert (" + (nom.equals("int_lin_eq") ? "=" : "<=") + " " + suma + " " + terme(args.get(2)) + "))\n";
		} else if (nom.equals("bool_eq")) {
			return "(assert (= " + terme(args.get(0)) + " " + terme(args.get(1)) + "))\n";
		}
		// Any other constraint name throws.
		throw new Exception("Restricció no traduïda: " + nom);
	}

	private List<String> array(String arg, HashMap<String, List<String>> arrays) {
		// A leading '[' means an inline list; otherwise the argument names an entry of arrays.
		return arg.startsWith("[") ? llista(arg) : arrays.get(arg);
	}

	/**
	 * The elements of "[a,b,c]", "{a,b,c}" or "(a,[b,c],d)", split at the commas outside brackets.
	 */
	private List<String> llista(String text) {
		List<String> elements = new ArrayList<String>();
		String interior = text.trim();
		// Drops the first and last character, whatever they are, so callers pass the text with its
		// brackets.
		interior = interior.substring(1, interior.length() - 1);
		int nivell = 0;
		int inici = 0;
		for (int i = 0; i < interior.length(); i++) {
			char c = interior.charAt(i);
			// Depth rises on any kind of opening bracket, so commas inside nested lists stay in
			// one element: "(a,[b,c],d)" gives a, [b,c] and d.
			if (c == '[' || c == '(' || c == '{') {
				nivell++;
			} else if (c == ']' || c == ')' || c == '}') {
				nivell--;
			} else if (c == ',' && nivell == 0) {
				elements.add(interior.substring(inici, i).trim());
				inici = i + 1;
			}
		}
		// An empty "[]" gives an empty list rather than one empty element.
		if (!interior.trim().isEmpty()) {
			elements.add(interior.substring(inici).trim());
		}
		return elements;
	}

	/** SMT-LIB writes a negative number as (- n). */
	private String terme(String valor) {
		// "-12" becomes "(- 12)", while "x" and "12" are returned unchanged.
		return valor.startsWith("-") ? "(- " + valor.substring(1) + ")" : valor;
	}
}
