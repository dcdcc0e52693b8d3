package com.teldero.main.ui.common.action;

/**
 * Base of the actions sent through TelderoActionManager about an item of type T; each subclass is
 * one kind of action, told apart by its class.
 */
public class TelderoActionT<T> {
}
