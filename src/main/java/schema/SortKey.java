package schema;

/**
 * A sort key. Enforces primary.secondary ordering.
 */

public final class SortKey implements Comparable 
{
	/**
	 * Keys order by primary, and secondary breaks ties.
	 */
	public final int primary;
	public final int secondary;
	public final String name;
	public final String value;

	/**
	 * Construct a SortKey object.
	 * @param primary The primary key. Used for ordering.
	 * @param secondary The secondary key. Used for ordering.
	 */
	public SortKey(int primary, int secondary, String name, String value)
	{
		this.primary = primary;
		this.secondary = secondary;
		this.name = name;
		this.value = value;
	}

	@Override
	public int compareTo(Object obj)
	{
		// Throws ClassCastException for objects that are not SortKeys.
		SortKey key = (SortKey)obj;
		int result = Integer.compare(this.primary, key.primary);
		if (result != 0)
			return result;
		return Integer.compare(this.secondary, key.secondary);
	}

}
