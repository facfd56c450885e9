/*
 * Maps names to records of type T in a HashMap; inserir and modificar both put, so either one adds
 * a missing name or replaces an existing one.
 */
package garnovo;

import java.util.HashMap;
import java.util.Set;

/**
 * Symbol table: each identifier of the FlatZinc file with its record.
 */
public class SymTable<T> {

	private HashMap<String, T> taula;

	/**
	 * mida is only the initial capacity of the map, not a limit.
	 */
	public SymTable(int mida) {
		taula = new HashMap<String, T>(mida);
	}

	public void inserir(String clau, T valor) {
		taula.put(clau, valor);
	}

	public T obtenir(String clau) {
		return taula.get(clau);
	}

	public boolean existeix(String clau) {
		return taula.containsKey(clau);
	}

	public void modificar(String clau, T valor) {
		taula.put(clau, valor);
	}

	/**
	 * A live key view, so later changes to the table show through it.
	 */
	public Set<String> conjuntClaus() {
		return taula.keySet();
	}
}
