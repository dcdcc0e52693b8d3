/*
 * Declares an empty public class with no fields, methods or base type.
 */
package com.teldero.main.ui.shop.activity;

public class CategoryGoodActivity {
}
