package garnovo;

/**
 * A variable as it is printed: its value already as text ("" for arrays and sets, which print
 * from valorArray and valorSet), and variable, "N" when the solver gave it a value and "V" when not.
 */
public class Regsort {

	private String lexema;
	private String signatura;
	/**
	 * Nothing here has a default. Fields are null, and dim is 0, until put. Registre, by contrast,
	 * starts out and igual as "".
	 */
	private Boolean inicialitzat;
	private String out;
	private String variable;
	private String valor;
	/**
	 * These are whichever lists are put, possibly the same objects another record holds.
	 */
	private ListString valorArray;
	private int dim;
	private ListBool valorSet;

	public String getLexema() {
		return lexema;
	}
	public void putLexema(String lexema) {
		this.lexema = lexema;
	}
	public String getSignatura() {
		return signatura;
	}
	public void putSignatura(String signatura) {
		this.signatura = signatura;
	}
	public Boolean getInicialitzat() {
		return inicialitzat;
	}
	public void putInicialitzat(Boolean inicialitzat) {
		this.inicialitzat = inicialitzat;
	}
	public String getOut() {
		return out;
	}
	public void putOut(String out) {
		this.out = out;
	}
	public void putVariable(String variable) {
		this.variable = variable;
	}
	public String getValor() {
		return valor;
	}
	public void putValor(String valor) {
		this.valor = valor;
	}
	public ListString getValorArray() {
		return valorArray;
	}
	public void putValorArray(ListString valorArray) {
		this.valorArray = valorArray;
	}
	public int getDim() {
		return dim;
	}
	public void putDim(int dim) {
		this.dim = dim;
	}
	public ListBool getValorSet() {
		return valorSet;
	}
	public void putValorSet(ListBool valorSet) {
		this.valorSet = valorSet;
	}
}
