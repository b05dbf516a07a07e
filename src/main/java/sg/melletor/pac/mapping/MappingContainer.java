package sg.melletor.pac.mapping;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The values of a mapping set's items, by item.
 */
public class MappingContainer {

	private String _name;
	private final Map<String, Integer> _values = new LinkedHashMap<String, Integer>();

	public MappingContainer() {
	}

	public MappingContainer(String name) {
		_name = name;
	}

	/**
	 * The name of the mapping set the values belong to.
	 */
	public String getName() {
		return _name;
	}

	public Map<String, Integer> getValues() {
		return _values;
	}

	@Override
	public String toString() {
		return _name + _values;
	}
}
