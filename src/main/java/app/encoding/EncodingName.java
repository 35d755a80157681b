/*
 * Immutable value type around a non-null encoding name; equality and hashing depend only on that
 * string.
 */
package app.encoding;

import java.util.Objects;

public final class EncodingName {

	public final String name;

	public EncodingName(String name) {
		this.name = Objects.requireNonNull(name, "name is null");
	}

	@Override
	public boolean equals(Object o) {
		if (this == o)
			return true;

		if (!(o instanceof EncodingName))
			return false;

		return name.equals(((EncodingName) o).name);
	}

	@Override
	public int hashCode() {
		// Equal names give equal hashes, since the XOR mixes only name.hashCode with a fixed
		// constant.
		return 1000003 ^ name.hashCode();
	}

	@Override
	public String toString() {
		return "Encoding{name=\"" + name + "\"}";
	}
}
