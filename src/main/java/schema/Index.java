package schema;

import java.util.List;

public final class Index 
{
	/** the name of the index */
	public final String name;
	/** Is the index UNIQUE */
	public final boolean unique;
	/** the list of column names */
	public final List columns;

	public Index(List columns, String name, boolean unique)
	{
		this.name = name;
		this.unique = unique;
		this.columns = columns;
	}

	@Override
	public boolean equals(final Object o)
	{
		if(this==o)return true;
		if(o==null || getClass()!=o.getClass())return false;
		final Index index=(Index)o;
		// names starting with "index_" are treated as equal
		return unique==index.unique && columns.equals(index.columns) && (name.startsWith("index_") ? index.name.startsWith("index_") : name.equals(index.name));
	}

	@Override
	public int hashCode()
	{
		// Every "index_" name hashes to one shared constant, which keeps hashCode consistent with
		// equals.
		return ((name.startsWith("index_") ? -1184239155 : name.hashCode()) * 31 + (unique ? 1 : 0))*31 + columns
				.hashCode();
	}

	public String toString()
	{
		return "Index{name='" + name + "', unique=" + unique + ", columns=" + columns + "}";
	}
}
