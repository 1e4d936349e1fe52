/*
 * Replacement for the GUI builder's support class of this name, which no registry serves. Written
 * from its callers in ifgcal: a focus traversal policy whose Tab and Shift+Tab order is the order
 * of the given array, cyclic, skipping components that cannot take focus (not visible, not
 * enabled or not focusable).
 */
package org.eclipse.wb.swing;

import java.awt.Component;
import java.awt.Container;
import java.awt.FocusTraversalPolicy;

public class FocusTraversalOnArray extends FocusTraversalPolicy {

	private final Component[] order;

	public FocusTraversalOnArray(Component[] order) {
		this.order = order;
	}

	/**
	 * Walks the array from index start in steps of delta, wrapping around, and returns the first
	 * component that can take focus, or null when none can.
	 */
	private Component next(int start, int delta) {
		for (int n = 1; n <= order.length; n++) {
			Component c = order[Math.floorMod(start + delta * n, order.length)];
			if (c.isVisible() && c.isEnabled() && c.isFocusable()) {
				return c;
			}
		}
		return null;
	}

	private int indexOf(Component c) {
		for (int i = 0; i < order.length; i++) {
			if (order[i] == c) {
				return i;
			}
		}
		return -1;
	}

	public Component getComponentAfter(Container root, Component c) {
		return next(indexOf(c), 1);
	}

	public Component getComponentBefore(Container root, Component c) {
		int i = indexOf(c);
		return next(i < 0 ? order.length : i, -1);
	}

	public Component getFirstComponent(Container root) {
		return next(-1, 1);
	}

	public Component getLastComponent(Container root) {
		return next(order.length, -1);
	}

	public Component getDefaultComponent(Container root) {
		return getFirstComponent(root);
	}
}
