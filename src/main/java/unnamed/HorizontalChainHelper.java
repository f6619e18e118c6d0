/*
 * Rebuilds the horizontal constraints of a chain's referenced elements. applyChain clears each
 * element's horizontal constraints, links neighbours to each other, anchors the first and last
 * elements, and then sets the bias and chain style on the first element. The four anchor fields,
 * set through the setters, choose the end anchors, and the parent is used when they are null.
 */
package unnamed;

import java.util.Iterator;

public class HorizontalChainHelper extends ChainRun {

    public Object startAnchor;
    public Object endAnchor;
    public Object lastEndAnchor;
    public Object lastStartAnchor;

    public HorizontalChainHelper(ConstraintLayoutContainer flow) {
        super(flow, ConstraintLayoutContainer.ChainType.HORIZONTAL_CHAIN);
    }

    @Override
    public void applyChain() {

        Iterator iterator = references.iterator();

        while (iterator.hasNext()) {
           ConstraintRefs.of(iterator.next()).clearHorizontal();
        }

        ConstraintRef last = null;
        ConstraintRef first = null;

        // Attach the first element to the start anchor and link each element to its predecessor
        for (Object reference : references) {
            ConstraintRef ref = ConstraintRefs.of(reference);
            // The first element prefers startAnchor (start to start), then endAnchor (start to
            // end), then the parent. With both anchors set, only startAnchor is used.
            if (first == null) {
                if (this.startAnchor != null) {
                    ref.startToStart(this.startAnchor);
                } else if (this.endAnchor != null) {
                    ref.startToEnd(this.endAnchor);
                } else {
                    ref.startToStart(ConstraintLayoutContainer.PARENT);
                }
                first = ref;
            }
            // Each pair of neighbours is linked both ways: the previous element's end to this
            // element's start, and this element's start to the previous element's end.
            if (last != null) {
                last.endToStart(ref.getKey());
                ref.startToEnd(last.getKey());
            }
            last = ref;
        }
        // The last element prefers lastEndAnchor (end to start), then lastStartAnchor (end to
        // end), then the parent. A single element is both first and last, so it receives both
        // anchors.
        if (last != null) {
            if (this.lastEndAnchor != null) {
                Object anchor = this.lastEndAnchor;
                last.endToStart(anchor);
            } else if (this.lastStartAnchor != null) {
                Object anchor = this.lastStartAnchor;
                last.endToEnd(anchor);
            } else {
                last.endToEnd(ConstraintLayoutContainer.PARENT);
            }
        }
        if (first != null) {
            float bias = this.bias;
            // A bias of exactly 0.5 is left unwritten.
            if (bias != 0.5f) {
                first.bias(bias);
            }
        }
        if (first == null) {
            return;
        }
        // SPREAD, SPREAD_INSIDE and PACKED map to styles 0, 1 and 2. Any other style writes
        // nothing.
        switch (style) {
            case SPREAD:
                first.chainStyle(0);
                break;
            case SPREAD_INSIDE:
                first.chainStyle(1);
                break;
            case PACKED:
                first.chainStyle(2);
                break;
        }
    }

    public void setLastEndAnchor(Object lastEndAnchor) {
        this.lastEndAnchor = lastEndAnchor;
    }

    /**
     * Stored in endAnchor, which applyChain reads only when startAnchor is null.
     */
    public void setFirstEndAnchor(Object firstEndAnchor) {
        this.endAnchor = firstEndAnchor;
    }

    public void setFirstStartAnchor(Object firstStartAnchor) {
        this.startAnchor = firstStartAnchor;
    }

    public void setLastStartAnchor(Object lastStartAnchor) {
        this.lastStartAnchor = lastStartAnchor;
    }
}
