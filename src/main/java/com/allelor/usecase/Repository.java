/*
 * Generic write-only store for adding, updating, removing and clearing items.
 */
package com.allelor.usecase;

public interface Repository<T> {

	void add(T t);

	void update(T t);

	void remove(T t);

	void deleteAll();
}
