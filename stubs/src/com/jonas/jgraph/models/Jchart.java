/* Stand-in for JGraph's Jchart (com.jonas.jgraph.models): one point of the graph. */
package com.jonas.jgraph.models;

/**
 * A value running from lower up to upper, with the label shown under it. The line goes through
 * the upper values; the lower values take part in the graph's vertical range.
 */
public class Jchart {

    private final float lower;
    private final float upper;
    private final String xmsg;

    public Jchart(int lower, float upper, String xmsg) {
        this.lower = lower;
        this.upper = upper;
        this.xmsg = xmsg;
    }

    public float getLower() {
        return lower;
    }

    public float getUpper() {
        return upper;
    }

    public String getXmsg() {
        return xmsg;
    }
}
