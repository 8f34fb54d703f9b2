/*
 * Declares an empty public class with no fields or methods.
 */
package com.sytetor.fourpicshelper.ui;

public class StateStrings
{
}
