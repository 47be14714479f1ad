package com.lanvolix.fmgrural.common;

/**
 * A single-method test on a value; each implementation decides what counts as a match.
 */
public interface Predicate<T>
{

	/**
	 * Returns the result of applying this predicate to {@code input}. In other
	 * words, returns true if {@code input} satisfies this predicate.
	 * 
	 * @param input
	 *            The object to apply the predicate to.
	 * @return true if {@code input} satisfies this predicate.
	 */
	boolean apply(T input);

}
