/*
 * Declares an empty interface with no methods for implementers to fulfil.
 */
package com.ralbetec.jalnoren.base.viewholder;

public interface IPageRvChildItemClickListener {
}
