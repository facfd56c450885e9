/*
 * Reads a solver's text answer with an ANTLR 3 parser and prints the model as name = value lines.
 * model picks one of the three answers. For 'sat' it calls igualtats once per parenthesised
 * equality; igualtats uses identifier and valor to find the target record in the caller's
 * SymTable<Registre> and store the value, or, when the right side is another name, may queue the
 * pair in slig. After the last equality, unless max is set, no_inicialitzats_igual links queued
 * pairs, traspas_a_registre_sortida copies output records into stsort and imprimir_sortida prints
 * them sorted by name. With max set nothing is printed and model only returns the text bound to
 * maximize_, or the unsat or unknown marker; the fields stsort, slig and contslig carry state
 * between calls on the same parser.
 */
package garnovo;

import java.util.Iterator;
import java.util.SortedSet;
import java.util.TreeSet;

import org.antlr.runtime.BitSet;
import org.antlr.runtime.NoViableAltException;
import org.antlr.runtime.Parser;
import org.antlr.runtime.ParserRuleReturnScope;
import org.antlr.runtime.RecognitionException;
import org.antlr.runtime.RecognizerSharedState;
import org.antlr.runtime.Token;
import org.antlr.runtime.TokenStream;
import org.antlr.runtime.tree.CommonTreeAdaptor;
import org.antlr.runtime.tree.TreeAdaptor;

/**
 * Parses a solver result ('sat' MODEL followed by equalities, 'unsat' or
 * 'unknown') and prints the model values.
 */
@SuppressWarnings("all")
public class CompFlatzincResultParser extends Parser {
	/**
	 * Each index equals its token type, so 9 is 'sat', 11 'unsat', 12 'unknown', 13 '(', 15 ')',
	 * 16 '/', 17 'true' and 18 'false'. The parse methods match these literals by number.
	 */
	public static final String[] tokenNames = new String[] {
			"<invalid>", "<EOR>", "<DOWN>", "<UP>", "IDENT", "INT_LITERAL", "FLOAT_LITERAL", "WS", "COMMENT", "'sat'",
			"'MODEL'", "'unsat'", "'unknown'", "'('", "'='", "')'", "'/'", "'true'", "'false'"
	};

	/**
	 * EOF is the token type the runtime reports at end of input; the 'unsat' and 'unknown' loops
	 * in model stop at it.
	 */
	public static final int EOF = -1;
	/**
	 * T__9 to T__18 name the literal tokens by type number; the rule methods use the bare numbers
	 * instead of these names.
	 */
	public static final int T__9 = 9;
	public static final int T__10 = 10;
	public static final int T__11 = 11;
	public static final int T__12 = 12;
	public static final int T__13 = 13;
	public static final int T__14 = 14;
	public static final int T__15 = 15;
	public static final int T__16 = 16;
	public static final int T__17 = 17;
	public static final int T__18 = 18;
	/**
	 * IDENT through COMMENT are the lexer's own token types; WS and COMMENT are never matched by
	 * name here but fall inside the 4..18 range that the 'unsat' and 'unknown' loops skip.
	 */
	public static final int IDENT = 4;
	public static final int INT_LITERAL = 5;
	public static final int FLOAT_LITERAL = 6;
	public static final int WS = 7;
	public static final int COMMENT = 8;

	/**
	 * Starts with fresh recognizer state, so the error flags and the follow stack begin empty.
	 */
	public CompFlatzincResultParser(TokenStream input) {
		this(input, new RecognizerSharedState());
	}

	public CompFlatzincResultParser(TokenStream input, RecognizerSharedState state) {
		super(input, state);
	}

	/**
	 * Every rule builds its result tree through this adaptor; replacing it only affects rules run
	 * afterwards.
	 */
	protected TreeAdaptor adaptor = new CommonTreeAdaptor();

	public void setTreeAdaptor(TreeAdaptor adaptor) {
		this.adaptor = adaptor;
	}

	public TreeAdaptor getTreeAdaptor() {
		return adaptor;
	}

	/**
	 * The runtime uses this array to turn token type numbers into names in error messages.
	 */
	public String[] getTokenNames() {
		return CompFlatzincResultParser.tokenNames;
	}

	public String getGrammarFileName() {
		return "L:\\CompFlatzinc\\CompFlatzincResult.g";
	}

	/**
	 * Output table filled by traspas_a_registre_sortida and read by imprimir_sortida; nothing in
	 * this class clears it, so entries from earlier calls to model remain in it.
	 */
	SymTable<Regsort> stsort = new SymTable<Regsort>(10);
	/**
	 * Copied from exp each time a 'sat' answer starts.
	 */
	boolean expandir = false;
	/**
	 * Queue of identifier pairs written as first#second and keyed by contslig; igualtats fills it
	 * and no_inicialitzats_igual consumes it. model replaces it with an empty list after printing,
	 * while contslig keeps counting, so keys keep rising across models.
	 */
	ListString slig = new ListString();
	int contslig = 0;

	/**
	 * Builds the header and the message but discards both, so a syntax error shows on standard
	 * error only as a line of spaces; reportError in the runtime routes here.
	 */
	public void displayRecognitionError(String[] tokenNames, RecognitionException e) {
		getErrorHeader(e);
		getErrorMessage(e, tokenNames);
		System.err.println("     ");
	}

	/**
	 * Returns a with every 'V' and 'N' removed, or "" for null; for example "V[SI" becomes "[SI"
	 * and "NI" becomes "I". Each pass finds the nearer of the next V and the next N, keeps the
	 * text before it and resumes one character later. The result is the bare signature that the
	 * other methods compare against I, B, F, SI and [SI.
	 */
	private String treure_V(String a) {
		if (a == null) {
			return "";
		};
		String aux = "";
		int c = 0;
		int i1 = a.indexOf("V", c);
		int i2 = a.indexOf("N", c);
		int i;
		// Takes the smaller of the two indexes that exist; when neither letter remains both are
		// -1, so i becomes -1.
		if (i1 == -1) {
			i = i2;
		} else if (i2 == -1) {
			i = i1;
		} else if (i1 < i2)
			i = i1;
		else
			i = i2;
		while (i != -1) {
			aux = aux + a.substring(c, i);
			c = i + 1;
			i1 = a.indexOf("V", c);
			i2 = a.indexOf("N", c);
			if (i1 == -1) {
				i = i2;
			} else if (i2 == -1) {
				i = i1;
			} else if (i1 < i2)
				i = i1;
			else
				i = i2;
		}
		// Keeps the text after the last removed letter, or the whole string when no letter was
		// found.
		aux = aux + a.substring(c, a.length());
		return aux;
	}

	/**
	 * Copies every record with a non-empty out into the output table, keyed by its own lexema.
	 * Lexema, out and the initialised flag come from the original record. Signature and values
	 * come from the record at the end of the igual chain, so a variable equal to another prints
	 * that one's value under its own name.
	 */
	private void traspas_a_registre_sortida(SymTable<Registre> st, SymTable<Regsort> stsort) {
		// Walks every key of the input table; order does not matter because each record goes to
		// its own key in stsort.
		Iterator<String> s = st.conjuntClaus().iterator();
		while (s.hasNext()) {
			Registre r = st.obtenir(s.next());
			// En la part esquerra hi ha 'identificador' del registre
			String lexema = r.getLexema();
			// La part dreta del registre conte la signatura, 'inicialitzat ?',
			// output i el valor
			String out = r.getOut();
			// lexema, out and ini are read before r is replaced by the end of its igual chain, so
			// the printed name and the initialised flag stay the original record's.
			Boolean ini = r.getInicialitzat();
			// Devem substituir (per si 'lexema' figura en una expressió d'igualtat) 'r' per 'r.igual'
			while (!r.getIgual().equals("")) {
				// Each igual name must be a key of st and the chain must reach a record whose
				// igual is empty, or this loop does not finish. The chains come from
				// no_inicialitzats_igual.
				r = st.obtenir(r.getIgual());
			};
			// Records with an empty out are never printed, so they get no output entry.
			if (!out.equals("")) {
				Regsort rs = new Regsort();
				// En la part esquerra hi ha 'identificador' del registre
				rs.putLexema(lexema);
				// La part dreta del registre conte la signatura, 'inicialitzat ?',
				// output i el valor
				rs.putSignatura(treure_V(r.getSignatura()));
				rs.putInicialitzat(ini);
				rs.putOut(out);
				// N marks an initialised record and V an uninitialised one.
				if (rs.getInicialitzat()) {
					rs.putVariable("N");
				} else {
					rs.putVariable("V");
				}
				rs.putValor("");
				// si signatura_ = [ ? no cal fer res
				// en cas contrari copiem segons sigui Integer, Float o Boolean
				if (rs.getSignatura().equals("B")) {
					rs.putValor(Boolean.valueOf(r.getValorBool()).toString());
				};
				if (rs.getSignatura().equals("I")) {
					rs.putValor(Integer.valueOf(r.getValorInt()).toString());
				};
				if (rs.getSignatura().equals("F")) {
					rs.putValor(Float.valueOf(r.getValorFloat()).toString());
				};
				// Array contents, dimension and set are taken from the chain's end for every
				// signature, whatever its type.
				rs.putValorArray(r.getValorArray());
				rs.putDim(r.getDim());
				rs.putValorSet(r.getValorSet());
				// introduïm a la taula de sortida
				stsort.inserir(rs.getLexema(), rs);
			}
		}
	}

	/**
	 * Prints one line per output record, ordered by lexema in String order, so "x10" comes before
	 * "x2". Scalars print as name = value;, sets as name = {a, b};, and arrays as name = [..];.
	 * For [SI arrays it uses st to reach the set record that each slot names.
	 */
	private void imprimir_sortida(SymTable<Regsort> stsort, SymTable<Registre> st) {
		SortedSet<String> ordenats = new TreeSet<String>();
		ordenats.addAll(stsort.conjuntClaus());
		Iterator<String> s = ordenats.iterator();
		while (s.hasNext()) {
			Regsort rs = stsort.obtenir(s.next());
			String outa = rs.getOut();
			String signatura = rs.getSignatura();
			// Both branches print the same text; a float appears as Float.toString gives it, such
			// as 0.75. An uninitialised scalar prints as undefined.
			if (signatura.equals("I") || signatura.equals("B") || signatura.equals("F")) {
				if (rs.getInicialitzat()) {
					if (signatura.equals("F")) {
						System.out.println(rs.getLexema() + " = " + rs.getValor() + ";");
					} else {
						System.out.println(rs.getLexema() + " = " + rs.getValor() + ";");
					}
				}
				else {
					System.out.println(rs.getLexema() + " = " + "undefined;");
				}
			}

			else if (signatura.equals("SI")) {
				System.out.print(rs.getLexema() + " = " + "{");
				ListBool ls = rs.getValorSet();
				Boolean primer = true;
				SortedSet<Integer> ordenats2 = new TreeSet<Integer>();
				ordenats2.addAll(ls.conjuntClaus());
				Iterator<Integer> j = ordenats2.iterator();
				while (j.hasNext()) {
					Integer r = j.next();
					if (ls.existeix(r)) {
						if (!primer) {
							System.out.print(", ");
						} else {
							primer = false;
						}
						System.out.print(r.toString());
					}
				}
				System.out.println("};");
			} else {
				System.out.print(rs.getLexema() + " = ");
				// When out is not the plain word output, its text is placed right after array and
				// a closing parenthesis is added before the semicolon, giving name = array<out>,
				// [..]);.
				if (!outa.equals("output")) {
					System.out.print("array" + outa + ", ");
				}
				System.out.print("[");
				ListString ls = rs.getValorArray();
				int dim = rs.getDim();
				// Slots run from 1 to dim and are joined by commas; a slot with no entry prints
				// undefined. With dim 3 and slots 1 and 3 holding 5 and 7 the line is x = [5,
				// undefined, 7];.
				for (int j = 1; j <= dim; j++) {
					if (j > 1) {
						System.out.print(", ");
					}
					;
					if (ls.existeix(j)) {
						// For [SI the slot holds the name of another record in st, whose set is
						// printed in braces in ascending order.
						if (signatura.equals("[SI")) {
							Registre rs2 = st.obtenir(ls.obtenir(j));
							System.out.print("{");
							ListBool lb = rs2.getValorSet();
							Boolean primer = true;
							SortedSet<Integer> ordenats3 = new TreeSet<Integer>();
							ordenats3.addAll(lb.conjuntClaus());
							Iterator<Integer> j2 = ordenats3.iterator();
							while (j2.hasNext()) {
								Integer r = j2.next();
								if (lb.existeix(r)) {
									if (!primer) {
										System.out.print(", ");
									} else {
										primer = false;
									}
									System.out.print(r.toString());
								}
							}
							System.out.print("}");
						} else {
							// Other arrays print the stored text as it came from the solver, so a
							// fraction stays as 3/4.
							System.out.print(ls.obtenir(j));
						}
					} else {
						System.out.print("undefined");
					};

				};
				System.out.print("]");
				if (!outa.equals("output")) {
					System.out.print(")");
				}
				System.out.println(";");
			}
		}
	}

	/**
	 * Resolves queued name pairs: when one side is initialised and the other is not, the
	 * uninitialised record gets igual set to the other's lexema and is marked initialised. Passes
	 * repeat until one changes nothing. With pairs a#b and b#c and only c initialised, one pass
	 * links b to c and a later one links a to b, whatever order the keys come in. Each change
	 * marks a record, and nothing here clears the mark, so the number of passes is bounded.
	 */
	private void no_inicialitzats_igual(SymTable<Registre> st) {
		Boolean modificat = true;
		while (modificat && slig.tamany().intValue() != 0) {
			modificat = false;
			Iterator<Integer> it = slig.conjuntClaus().iterator();
			while (it.hasNext()) {
				Integer clau = it.next();
				String parella = slig.obtenir(clau);
				// Each entry holds two lexemas joined by #, as igualtats writes them.
				String[] noms = parella.split("#");
				Registre rig1 = st.obtenir(noms[0]);
				Registre rig2 = st.obtenir(noms[1]);
				if (!rig1.getInicialitzat() && (rig2.getInicialitzat())) {
					modificat = true;
					rig1.putIgual(rig2.getLexema());
					rig1.putInicialitzat(true);
					st.modificar(rig1.getLexema(), rig1);
				}
				// Re-reads the first record from st so the second test sees what the first branch
				// stored.
				rig1 = st.obtenir(noms[0]);
				if ((rig1.getInicialitzat()) && !rig2.getInicialitzat()) {
					modificat = true;
					rig2.putIgual(rig1.getLexema());
					rig2.putInicialitzat(true);
					st.modificar(rig2.getLexema(), rig2);
				}
			}
		}
	}

	/**
	 * Result of model: valor is empty for 'sat' unless an equality binds maximize_, in which case
	 * it holds that value's text; otherwise it is unsat or unKnown.
	 */
	public static class model_return extends ParserRuleReturnScope {
		public String valor;
		Object tree;

		public Object getTree() {
			return tree;
		}
	};

	/**
	 * Parses one whole answer. st holds the records the equalities write into, exp is copied to
	 * expandir, and a true max means collecting values without resolving or printing anything. A
	 * syntax error is reported, recovery runs and an error node goes into the tree.
	 */
	public final CompFlatzincResultParser.model_return model(SymTable<Registre> st, boolean exp,
			Boolean max) throws RecognitionException {

		CompFlatzincResultParser.model_return retval = new CompFlatzincResultParser.model_return();
		retval.start = input.LT(1);

		Object root_0 = null;

		Token string_literal1 = null;
		Token string_literal2 = null;
		Token string_literal3 = null;
		Token wildcard4 = null;
		Token string_literal5 = null;
		Token wildcard6 = null;
		CompFlatzincResultParser.igualtats_return ig =null;

		Object string_literal1_tree =null;
		Object string_literal2_tree =null;
		Object string_literal3_tree =null;
		Object wildcard4_tree =null;
		Object string_literal5_tree =null;
		Object wildcard6_tree =null;

		try {
			// 'sat' 'MODEL' ( igualtats )* | 'unsat' ( . )* | 'unknown' ( . )*
			int alt4 = 3;
			// One token of lookahead picks the branch: 9 'sat', 11 'unsat', 12 'unknown'. Any
			// other first token throws NoViableAltException, which the catch below handles, and
			// valor stays null.
			switch (input.LA(1)) {
				case 9: {
					alt4 = 1;
				}
					break;
				case 11: {
					alt4 = 2;
				}
					break;
				case 12: {
					alt4 = 3;
				}
					break;
				default:
					NoViableAltException nvae =
							new NoViableAltException("", 4, 0, input);
					throw nvae;
			}

			switch (alt4) {
				case 1:
					// 'sat' 'MODEL' ( igualtats )*
				{
					root_0 = (Object)adaptor.nil();

					string_literal1 = (Token) match(input, 9, FOLLOW_9_in_model44);
					string_literal1_tree = (Object)adaptor.create(string_literal1);
					adaptor.addChild(root_0, string_literal1_tree);

					// valor starts empty so that a 'sat' answer without maximize_ returns ""
					// rather than null.
					expandir = exp;
					retval.valor = "";
					string_literal2 = (Token) match(input, 10, FOLLOW_10_in_model55);
					string_literal2_tree = (Object)adaptor.create(string_literal2);
					adaptor.addChild(root_0, string_literal2_tree);

					loop1:
					while (true) {
						// Keeps reading equalities while the next token is '('; anything else ends
						// the model.
						int alt1 = 2;
						int LA1_0 = input.LA(1);
						if ((LA1_0 == 13) ) {
							alt1 = 1;
						}

						switch (alt1) {
							case 1:
							{
								pushFollow(FOLLOW_igualtats_in_model63);
								ig=igualtats(st, exp, max);
								state._fsp--;

								adaptor.addChild(root_0, ig.getTree());
								// The last equality whose identifier is exactly maximize_ sets
								// valor to its value text, such as 42 or 3/4.
								if ((ig!=null?ig.maxi:null).equals("maximize_")) {
									retval.valor = (ig!=null?ig.maxv:null);
								}
							}
								break;

							default:
								break loop1;
						}
					}

					// Order matters: pairs must be resolved before traspas_a_registre_sortida
					// follows igual chains, and slig is emptied so the same pairs are not applied
					// to the next model. When max is true this is skipped, st keeps the stored
					// values and slig keeps its pairs.
					if(!max)
					{
						no_inicialitzats_igual(st);
						slig= new ListString();
						traspas_a_registre_sortida(st,stsort);
						imprimir_sortida(stsort,st);
						// A dashed line ends each printed solution.
						System.out.println("----------");
					}
				}
					break;
				case 2:
					// 'unsat' ( . )*
				{
					root_0 = (Object)adaptor.nil();

					string_literal3 = (Token) match(input, 11, FOLLOW_11_in_model85);
					string_literal3_tree = (Object)adaptor.create(string_literal3);
					adaptor.addChild(root_0, string_literal3_tree);

					loop2:
					while (true) {
						int alt2 = 2;
						int LA2_0 = input.LA(1);
						// Skips every token whose type lies between IDENT and 18, the range the
						// follow set below also allows; the loop ends at EOF or at any other type.
						if ( ((LA2_0 >= IDENT && LA2_0 <= 18)) ) {
							alt2 = 1;
						}
						else if ( (LA2_0 == EOF) ) {
							alt2 = 2;
						}

						switch (alt2) {
							case 1:
							{
								wildcard4 = input.LT(1);
								matchAny(input);
								wildcard4_tree = (Object)adaptor.create(wildcard4);
								adaptor.addChild(root_0, wildcard4_tree);
							}
								break;

							default:
								break loop2;
						}
					}

					// Callers compare against these exact strings, unsat here and unKnown below.
					retval.valor="unsat";
					if(!max)
					{
						System.out.println("=====UNSATISFIABLE=====");
					}
				}
					break;
				case 3:
					// 'unknown' ( . )*
				{
					root_0 = (Object)adaptor.nil();

					string_literal5 = (Token) match(input, 12, FOLLOW_12_in_model97);
					string_literal5_tree = (Object)adaptor.create(string_literal5);
					adaptor.addChild(root_0, string_literal5_tree);

					loop3:
					while (true) {
						int alt3 = 2;
						int LA3_0 = input.LA(1);
						if ( ((LA3_0 >= IDENT && LA3_0 <= 18)) ) {
							alt3 = 1;
						}
						else if ( (LA3_0 == EOF) ) {
							alt3 = 2;
						}

						switch (alt3) {
							case 1:
							{
								wildcard6 = input.LT(1);
								matchAny(input);
								wildcard6_tree = (Object)adaptor.create(wildcard6);
								adaptor.addChild(root_0, wildcard6_tree);
							}
								break;

							default:
								break loop3;
						}
					}

					retval.valor="unKnown";
					if(!max)
					{
						System.out.println("=====UNKNOWN=====");
					}
				}
					break;

			}
			// Records the last consumed token so the tree spans exactly the tokens this rule read.
			retval.stop = input.LT(-1);

			retval.tree = (Object)adaptor.rulePostProcessing(root_0);
			adaptor.setTokenBoundaries(retval.tree, retval.start, retval.stop);

		}

		catch (RecognitionException re) {
			reportError(re);
			recover(input,re);
			retval.tree = (Object)adaptor.errorNode(input, retval.start, input.LT(-1), re);
		}

		return retval;
	}

	/**
	 * Result of igualtats: maxi and maxv are the raw identifier and value texts, filled even when
	 * max is true so that model can spot maximize_.
	 */
	public static class igualtats_return  extends ParserRuleReturnScope {
		public String maxi;
		public String maxv;
		Object tree;

		public Object getTree() {
			return tree;
		}
	};

	/**
	 * Parses ( = identifier valor ) and, unless max is true, writes the value into the matching
	 * record of st. Identifier text such as name_pos_ is split into a record name, an array
	 * position pos and a set element vset before lookup, and several candidate names are tried in
	 * turn.
	 */
	public final CompFlatzincResultParser.igualtats_return igualtats(SymTable<Registre> st, boolean exp,
			Boolean max) throws RecognitionException {
		CompFlatzincResultParser.igualtats_return retval = new  CompFlatzincResultParser.igualtats_return();
		retval.start = input.LT(1);

		Object root_0 = null;

		Token char_literal7 = null;
		Token char_literal8 = null;
		Token char_literal9 = null;
		CompFlatzincResultParser.identifier_return i = null;

		CompFlatzincResultParser.valor_return v = null;
		Object char_literal7_tree =null;
		Object char_literal8_tree =null;
		Object char_literal9_tree =null;

		try {
			// '(' '=' i= identifier v= valor ')'
			{
				root_0 = (Object)adaptor.nil();

				char_literal7 = (Token) match(input, 13, FOLLOW_13_in_igualtats121);
				char_literal7_tree = (Object)adaptor.create(char_literal7);
				adaptor.addChild(root_0, char_literal7_tree);

				char_literal8 = (Token) match(input, 14, FOLLOW_14_in_igualtats123);
				char_literal8_tree = (Object)adaptor.create(char_literal8);
				adaptor.addChild(root_0, char_literal8_tree);

				pushFollow(FOLLOW_identifier_in_igualtats127);
				i=identifier();
				state._fsp--;

				adaptor.addChild(root_0, i.getTree());
				pushFollow(FOLLOW_valor_in_igualtats131);
				v=valor();
				state._fsp--;

				adaptor.addChild(root_0, v.getTree());
				char_literal9 = (Token) match(input, 15, FOLLOW_15_in_igualtats132);
				char_literal9_tree = (Object)adaptor.create(char_literal9);
				adaptor.addChild(root_0, char_literal9_tree);

				retval.maxi = (i!=null?i.id:null); retval.maxv = (v!=null?v.val:null);
				if(!max) {
					String id = (i != null ? i.id : null);
					String pos = (i != null ? i.pos : null);
					String vset = "";
					String candidat1 = "";
					String candidat2 = "";
					String candidat3 = "";
					String candidat4 = "";
					candidat4 = id;
					// Identifiers of the form name_pos_ carry the position in the name itself
					if (id.matches("[a-zA-Z0-9_-]+_-?[0-9]+_") && pos.equals("")) {
						int ii = id.length();
						ii--;
						char a = id.charAt(ii - 1);
						while (a != '_') {
							ii--;
							a = id.charAt(ii);
						}
						id = (i != null ? i.id : null).substring(0, ii);
						pos = (i != null ? i.id : null).substring(ii + 1, (i != null ? i.id : null).length() - 1);
						candidat3 = id;
						candidat2 = id;
						// A trailing _i-i is dropped only from candidat1, so s_i-i_2_ gives
						// candidat1 s while candidat2 and candidat3 stay s_i-i.
						if (id.matches("[a-zA-Z0-9_]+_i-i"))
							id = id.substring(0, id.length() - 4);
						candidat1 = id;

						// A second name_pos_ level means two indexes: for a_1__4_ the outer pass
						// gave a_1_ and 4, and this one makes id a, pos 1 and vset 4, meaning slot
						// 1 of a and set element 4.
						if (id.matches("[a-zA-Z0-9_]+_-?[0-9]+_")) {
							int ii2 = id.length();
							ii2--;
							char a2 = id.charAt(ii2 - 1);
							while (a2 != '_') {
								ii2--;
								a2 = id.charAt(ii2);
							}
							vset = pos;
							pos = id.substring(ii2 + 1, id.length() - 1);
							id = id.substring(0, ii2);
						}
					}
					// Vull obtenir el registre sobre el qual tinc constancia
					Registre r;
					// If the split name is not a key, candidat1 is tried with the outer number
					// moved back into pos, then candidat2 and candidat3, and last the identifier
					// exactly as written with its own pos. One of these must be a key of st for r
					// to be a record.
					if (!st.existeix(id)) {
						id = candidat1;
						pos = vset;
						vset = "";
						if (!st.existeix(candidat1))
							// Encara no l'he trobat i ara? Provem amb el seguent candidat
						{
							id = candidat2;
							if (!st.existeix(candidat2))
								// Encara no l'he trobat i ara? Provem amb el seguent candidat
							{
								id = candidat3;
								if (!st.existeix(candidat3)) {
									// Encara no l'he trobat: tornem a l'identificador original
									id = (i != null ? i.id : null);
									pos = (i != null ? i.pos : null);
									r = st.obtenir(candidat4);
								} else {
									r = st.obtenir(candidat3);
								}
							} else {
								r = st.obtenir(candidat2);
							}
						} else {
							r = st.obtenir(candidat1);
						}
					} else {
						r = st.obtenir(id);
					}
					id = r.getLexema();
					String signatura = treure_V(r.getSignatura());
					// A set takes its single index as the element rather than as a position, so
					// s_5_ true adds 5 to set s.
					if (signatura.equals("SI")) {
						if (vset.equals("")) {
							vset = pos;
							pos = "";
						}
						;
					}
					// Tipus S means the value is another identifier; the else branch treats that
					// as an equality between names.
					if (!(v != null ? v.tipus : null).equals("S")) {
						if (signatura.equals("I") || signatura.equals("B") || signatura.equals("F")) {
							if (signatura.equals("B")) {
								r.putValorBool(Boolean.parseBoolean(v.val));
							}
							;
							if (signatura.equals("I")) {
								// The text must be a plain decimal integer; NumberFormatException
								// is not a RecognitionException, so it is not caught by this
								// method.
								r.putValorInt(Integer.parseInt(v != null ? v.val : null));
							}
							;
							if (signatura.equals("F")) {
								// A fraction is divided in double and stored as float: 3/4 gives
								// 0.75 and 1/0 gives Infinity. A plain integer such as 2 gives
								// 2.0.
								if (v.val.matches(".*/.*")) {
									String ff[] = {"", ""};
									ff = v.val.split("/");
									Double f1 = new Double(ff[0]);
									Double f2 = new Double(ff[1]);
									Double f3 = f1 / f2;
									r.putValorFloat(f3.floatValue());
								} else {
									Double f3 = new Double((v != null ? v.val : null));
									r.putValorFloat(f3.floatValue());
								}
								;
							}
							;
						} else if (signatura.equals("SI")) {
							ListBool lb = r.getValorSet();
							// Only a true value adds the element; false leaves the set unchanged,
							// and an element already present is left as it is.
							if (!lb.existeix(Integer.parseInt(vset))) {
								if ((v != null ? v.tipus : null).equals("B") && Boolean.parseBoolean(v != null ? v.val : null)) {
									lb.inserir(Integer.parseInt(vset), true);
									r.putValorSet(lb);
								}
							}
						} else if (signatura.equals("[SI")) {
							// Slot pos of this array names another record, whose set receives the
							// element; that record is marked initialised and stored back.
							ListString ls = r.getValorArray();
							String s = ls.obtenir(Integer.parseInt(pos));
							Registre r2 = st.obtenir(s);
							ListBool lb = r2.getValorSet();
							if (!lb.existeix(Integer.parseInt(vset))) {
								if ((v != null ? v.tipus : null).equals("B") && Boolean.parseBoolean(v != null ? v.val : null)) {
									lb.inserir(Integer.parseInt(vset), true);
								}
							}
							r2.putValorSet(lb);
							r2.putInicialitzat(true);
							st.modificar(r2.getLexema(), r2);
						} else {
							ListString ls = r.getValorArray();
							// Scalar arrays keep the value's raw text at pos, replacing any
							// earlier entry for that slot.
							if (!ls.existeix(Integer.parseInt(pos))) {
								ls.inserir(Integer.parseInt(pos), v != null ? v.val : null);
							} else {
								ls.modificar(Integer.parseInt(pos), v != null ? v.val : null);
							}
							r.putValorArray(ls);
						}
						// The record counts as initialised after any constant value, including a
						// false that added no set element.
						r.putInicialitzat(true);
						st.modificar(r.getLexema(), r);
					} else

					{
						// Equality between two identifiers: remember it while either side is uninitialised
						Registre r1 = st.obtenir(i != null ? input.toString(i.start, i.stop) : null);
						Registre r2 = st.obtenir(v != null ? input.toString(v.start, v.stop) : null);
						if (!r1.getInicialitzat() || !r2.getInicialitzat()) {
							contslig++;
							slig.inserir(contslig, r1.getLexema() + "#" + r2.getLexema());
						}
					}
				}

            }

			retval.stop = input.LT(-1);

			retval.tree = (Object)adaptor.rulePostProcessing(root_0);
			adaptor.setTokenBoundaries(retval.tree, retval.start, retval.stop);

		}

		catch (RecognitionException re) {
			reportError(re);
			recover(input,re);
			retval.tree = (Object)adaptor.errorNode(input, retval.start, input.LT(-1), re);
		}

		return retval;
	}

	/**
	 * Result of identifier: id is the name and pos the index text, empty for a plain name.
	 */
	public static class identifier_return  extends ParserRuleReturnScope {
		public String id;
		public String pos;
		Object tree;

		public Object getTree() {
			return tree;
		}
	};

	/**
	 * Accepts a bare IDENT, or ( IDENT INT_LITERAL ) for an indexed reference, so (q 3) gives id q
	 * and pos 3. Any other first token throws NoViableAltException, which the catch handles.
	 */
	public final CompFlatzincResultParser.identifier_return identifier() throws RecognitionException {
		CompFlatzincResultParser.identifier_return retval = new  CompFlatzincResultParser.identifier_return();
		retval.start = input.LT(1);

		Object root_0 = null;

		Token i=null;
		Token i2=null;
		Token char_literal10=null;
		Token char_literal11=null;

		Object i_tree=null;
		Object i2_tree=null;
		Object char_literal10_tree=null;
		Object char_literal11_tree=null;

		try {
			int alt5 = 2;
			int LA5_0 = input.LA(1);
			if ( (LA5_0 == IDENT) ) {
				alt5 = 1;
			}
			else if ( (LA5_0 == 13) ) {
				alt5 = 2;
			}

			else {
				NoViableAltException nvae =
						new NoViableAltException("", 5, 0, input);
				throw nvae;
			}

			switch (alt5) {
				case 1:
					// i= IDENT
				{
					root_0 = (Object)adaptor.nil();

					i=(Token)match(input,IDENT,FOLLOW_IDENT_in_identifier155);
					i_tree = (Object)adaptor.create(i);
					adaptor.addChild(root_0, i_tree);

					retval.id = (i!=null?i.getText():null); retval.pos="";
				}
					break;
				case 2:
					// '(' i= IDENT i2= INT_LITERAL ')'
				{
					root_0 = (Object)adaptor.nil();

					char_literal10=(Token)match(input,13,FOLLOW_13_in_identifier162);
					char_literal10_tree = (Object)adaptor.create(char_literal10);
					adaptor.addChild(root_0, char_literal10_tree);

					i=(Token)match(input,IDENT,FOLLOW_IDENT_in_identifier166);
					i_tree = (Object)adaptor.create(i);
					adaptor.addChild(root_0, i_tree);

					i2=(Token)match(input,INT_LITERAL,FOLLOW_INT_LITERAL_in_identifier170);
					i2_tree = (Object)adaptor.create(i2);
					adaptor.addChild(root_0, i2_tree);

					char_literal11=(Token)match(input,15,FOLLOW_15_in_identifier171);
					char_literal11_tree = (Object)adaptor.create(char_literal11);
					adaptor.addChild(root_0, char_literal11_tree);

					retval.id = (i!=null?i.getText():null); retval.pos = (i2!=null?i2.getText():null);
				}
					break;

			}
			retval.stop = input.LT(-1);

			retval.tree = (Object)adaptor.rulePostProcessing(root_0);
			adaptor.setTokenBoundaries(retval.tree, retval.start, retval.stop);

		}

		catch (RecognitionException re) {
			reportError(re);
			recover(input,re);
			retval.tree = (Object)adaptor.errorNode(input, retval.start, input.LT(-1), re);
		}

		return retval;
	}

	/**
	 * Result of valor: tipus is I, F, B or S, and val is the text; F values keep the n/d form.
	 */
	public static class valor_return  extends ParserRuleReturnScope {
		public String tipus;
		public String val;
		Object tree;

		public Object getTree() {
			return tree;
		}
	};

	/**
	 * Chooses the value form from the first token and, for INT_LITERAL, also from the second: a
	 * following '/' makes a fraction n/d of tipus F, a following ')' a plain integer of tipus I.
	 * Any other follower, and any first token outside INT_LITERAL, IDENT, true and false,
	 * FLOAT_LITERAL included, throws NoViableAltException.
	 */
	public final CompFlatzincResultParser.valor_return valor() throws RecognitionException {
		CompFlatzincResultParser.valor_return retval = new CompFlatzincResultParser.valor_return();
		retval.start = input.LT(1);

		Object root_0 = null;

		Token i=null;
		Token t=null;
		Token t2=null;
		Token z=null;
		Token char_literal12=null;
		Token string_literal13=null;
		Token string_literal14=null;

		Object i_tree=null;
		Object t_tree=null;
		Object t2_tree=null;
		Object z_tree=null;
		Object char_literal12_tree=null;
		Object string_literal13_tree=null;
		Object string_literal14_tree=null;

		try {
			int alt6 = 5;
			switch (input.LA(1)) {
				case INT_LITERAL:
				{
					int LA6_1 = input.LA(2);
					if ( (LA6_1==16) ) {
						alt6=2;
					}

					else if ( (LA6_1==15) ) {
						alt6=1;
					}

					else {
						NoViableAltException nvae =
								new NoViableAltException("", 6, 1, input);
						throw nvae;
					}

				}
					break;
				case IDENT:
				{
					alt6=5;
				}
					break;
				case 17:
				{
					alt6=3;
				}
					break;
				case 18:
				{
					alt6=4;
				}
					break;

				default:
					NoViableAltException nvae =
							new NoViableAltException("", 6, 0, input);
					throw nvae;
			}
			switch (alt6) {
				case 1:
					// i= INT_LITERAL
				{
					root_0 = (Object)adaptor.nil();

					i=(Token)match(input,INT_LITERAL,FOLLOW_INT_LITERAL_in_valor190);
					i_tree = (Object)adaptor.create(i);
					adaptor.addChild(root_0, i_tree);

					retval.tipus="I"; retval.val=(i!=null?i.getText():null);
				}
					break;
				case 2:
					// t= INT_LITERAL '/' t2= INT_LITERAL
				{
					root_0 = (Object)adaptor.nil();

					t=(Token)match(input,INT_LITERAL,FOLLOW_INT_LITERAL_in_valor199);
					t_tree = (Object)adaptor.create(t);
					adaptor.addChild(root_0, t_tree);

					char_literal12=(Token)match(input,16,FOLLOW_16_in_valor201);
					char_literal12_tree = (Object)adaptor.create(char_literal12);
					adaptor.addChild(root_0, char_literal12_tree);

					t2=(Token)match(input,INT_LITERAL,FOLLOW_INT_LITERAL_in_valor205);
					t2_tree = (Object)adaptor.create(t2);
					adaptor.addChild(root_0, t2_tree);

					retval.tipus="F"; retval.val=(t!=null?t.getText():null)+"/"+(t2!=null?t2.getText():null);
				}
					break;
				case 3:
					// 'true'
				{
					root_0 = (Object)adaptor.nil();

					string_literal13=(Token)match(input,17,FOLLOW_17_in_valor212);
					string_literal13_tree = (Object)adaptor.create(string_literal13);
					adaptor.addChild(root_0, string_literal13_tree);

					retval.tipus="B"; retval.val="true";
				}
					break;
				case 4:
					// 'false'
				{
					root_0 = (Object)adaptor.nil();

					string_literal14=(Token)match(input,18,FOLLOW_18_in_valor219);
					string_literal14_tree = (Object)adaptor.create(string_literal14);
					adaptor.addChild(root_0, string_literal14_tree);

					retval.tipus="B"; retval.val="false";
				}
					break;
				case 5:
					// z= IDENT
				{
					root_0 = (Object)adaptor.nil();

					z=(Token)match(input,IDENT,FOLLOW_IDENT_in_valor228);
					z_tree = (Object)adaptor.create(z);
					adaptor.addChild(root_0, z_tree);

					// An identifier on the right side yields tipus S, which igualtats treats as an
					// equality between names.
					retval.tipus="S"; retval.val=(z!=null?z.getText():null);
				}
					break;

			}
			retval.stop = input.LT(-1);

			retval.tree = (Object)adaptor.rulePostProcessing(root_0);
			adaptor.setTokenBoundaries(retval.tree, retval.start, retval.stop);

		}

		catch (RecognitionException re) {
			reportError(re);
			recover(input,re);
			retval.tree = (Object)adaptor.errorNode(input, retval.start, input.LT(-1), re);
		}

		return retval;
	}

	/**
	 * Follow sets the runtime uses for error recovery: bit n set means token type n may come next,
	 * and bit 1 means the rule may end there. After 'sat' only bit 10 is set, so 'MODEL' is the
	 * one allowed token.
	 */
	public static final BitSet FOLLOW_9_in_model44 = new BitSet(new long[]{0x0000000000000400L});
	public static final BitSet FOLLOW_10_in_model55 = new BitSet(new long[]{0x0000000000002002L});
	public static final BitSet FOLLOW_igualtats_in_model63 = new BitSet(new long[]{0x0000000000002002L});
	/**
	 * After 'unsat' or 'unknown' the set covers types 4 to 18 plus rule end, matching the wildcard
	 * loop.
	 */
	public static final BitSet FOLLOW_11_in_model85 = new BitSet(new long[]{0x000000000007FFF2L});
	public static final BitSet FOLLOW_12_in_model97 = new BitSet(new long[]{0x000000000007FFF2L});
	public static final BitSet FOLLOW_13_in_igualtats121 = new BitSet(new long[]{0x0000000000004000L});
	public static final BitSet FOLLOW_14_in_igualtats123 = new BitSet(new long[]{0x0000000000002010L});
	public static final BitSet FOLLOW_identifier_in_igualtats127 = new BitSet(new long[]{0x0000000000060030L});
	public static final BitSet FOLLOW_valor_in_igualtats131 = new BitSet(new long[]{0x0000000000008000L});
	public static final BitSet FOLLOW_15_in_igualtats132 = new BitSet(new long[]{0x0000000000000002L});
	public static final BitSet FOLLOW_IDENT_in_identifier155 = new BitSet(new long[]{0x0000000000000002L});
	public static final BitSet FOLLOW_13_in_identifier162 = new BitSet(new long[]{0x0000000000000010L});
	public static final BitSet FOLLOW_IDENT_in_identifier166 = new BitSet(new long[]{0x0000000000000020L});
	public static final BitSet FOLLOW_INT_LITERAL_in_identifier170 = new BitSet(new long[]{0x0000000000008000L});
	public static final BitSet FOLLOW_15_in_identifier171 = new BitSet(new long[]{0x0000000000000002L});
	public static final BitSet FOLLOW_INT_LITERAL_in_valor190 = new BitSet(new long[]{0x0000000000000002L});
	public static final BitSet FOLLOW_INT_LITERAL_in_valor199 = new BitSet(new long[]{0x0000000000010000L});
	public static final BitSet FOLLOW_16_in_valor201 = new BitSet(new long[]{0x0000000000000020L});
	public static final BitSet FOLLOW_INT_LITERAL_in_valor205 = new BitSet(new long[]{0x0000000000000002L});
	public static final BitSet FOLLOW_17_in_valor212 = new BitSet(new long[]{0x0000000000000002L});
	public static final BitSet FOLLOW_18_in_valor219 = new BitSet(new long[]{0x0000000000000002L});
	public static final BitSet FOLLOW_IDENT_in_valor228 = new BitSet(new long[]{0x0000000000000002L});
}
