/*
 * Plain holder with a single public integer field named Status.
 */
package mamba.com.mambalite.tabs;

public class DetailChangePin {
    public int Status;
}
