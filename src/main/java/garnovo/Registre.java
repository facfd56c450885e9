package garnovo;

/**
 * What the symbol table knows of a FlatZinc variable: its signature ("I", "B", "F", "[I" for an
 * array of dim ints, ...), its output form ("" when it is not printed), whether the solver gave it
 * a value, that value, and igual, the variable it equals when the value comes from another one.
 */
public class Registre {

	private String lexema;
	private String signatura;
	/**
	 * These start as "" rather than null, so callers can test them without a null check.
	 */
	private String out = "";
	private String igual = "";
	private Boolean inicialitzat = false;
	/**
	 * Only the value matching signatura is set by the solver's answer. The others keep the Java
	 * defaults 0, false and 0.0.
	 */
	private int valorInt;
	private boolean valorBool;
	private float valorFloat;
	/**
	 * The array and set values start empty, not null.
	 */
	private ListString valorArray = new ListString();
	/**
	 * This is the n of array [1..n]. garnovo_2 sets it from the declaration.
	 */
	private int dim;
	private ListBool valorSet = new ListBool();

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
	public String getOut() {
		return out;
	}
	public void putOut(String out) {
		this.out = out;
	}
	public String getIgual() {
		return igual;
	}
	public void putIgual(String igual) {
		this.igual = igual;
	}
	public Boolean getInicialitzat() {
		return inicialitzat;
	}
	public void putInicialitzat(Boolean inicialitzat) {
		this.inicialitzat = inicialitzat;
	}
	public int getValorInt() {
		return valorInt;
	}
	public void putValorInt(int valorInt) {
		this.valorInt = valorInt;
	}
	public boolean getValorBool() {
		return valorBool;
	}
	public void putValorBool(boolean valorBool) {
		this.valorBool = valorBool;
	}
	public float getValorFloat() {
		return valorFloat;
	}
	public void putValorFloat(float valorFloat) {
		this.valorFloat = valorFloat;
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
