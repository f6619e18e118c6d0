/*
 * Positions a barrier from the edges of the widgets it references by wiring one dependency node,
 * start, into the solver graph. resolveBarrier picks the edge that matches the barrier type and
 * links start to that edge on each counted reference widget, and also to the barrier's own start
 * and end nodes. computeBarrierPosition later reduces the linked edge values to one position plus
 * the margin and resolves start, and applyBarrierSize copies that value to the widget's x or y.
 * resolveBarrier must run first, because the targets it fills are computeBarrierPosition's only
 * inputs.
 */
package unnamed;

public class BarrierWidgetRun extends WidgetRun {
    public BarrierWidgetRun(ConstraintWidget constraintWidget) {
        super(constraintWidget);
    }

    /**
     * Makes toProcess depend on start: toProcess joins start.dependencies and start joins its
     * targets. This is the reverse of how reference edges are linked, so start feeds toProcess
     * instead of reading from it.
     */
    private void linkDependency(DependencyNode toProcess) {
        start.dependencies.add(toProcess);
        toProcess.targets.add(start);
    }

    @Override
    public void applyBarrierSize() {
        // Types 0 and 1 write start.value to x. Every other type, including values outside 0 to 3,
        // writes it to y.
        if (widget instanceof BarrierWidget) {
            int barrierType = ((BarrierWidget) widget).getBarrierType();
            if (barrierType == 0 || barrierType == 1) {
                widget.setX(start.value);
            } else {
                widget.setY(start.value);
            }
        }
    }

    @Override
    public void reset() {
        group = null;
        start.clear();
    }

    /**
     * Lighter than reset: only the resolved flag is cleared, while the value, the links and the
     * group are kept.
     */
    @Override
    public void invalidate() {
        start.resolved = false;
    }

    @Override
    public void resolveBarrier() {
        if (widget instanceof BarrierWidget) {
            // Set before the type is checked, so an unrecognized type still leaves start
            // delegated, even though the default branch returns without linking anything.
            start.delegated = true;
            BarrierWidget barrier = (BarrierWidget) widget;
            int barrierType = barrier.getBarrierType();
            boolean allowsGoneWidget = barrier.allowsGoneWidget();
            // Barrier type: 0 left, 1 right, 2 top, 3 bottom
            if (barrierType != 0) {
                switch (barrierType) {
                    case 1:
                        start.type = DependencyNode.Type.RIGHT;
                        for (int i = 0; i < barrier.widgetsCount; i++) {
                            ConstraintWidget referenceWidget = barrier.widgets[i];
                            // A reference widget whose visibility is 8 contributes no edge unless
                            // allowsGoneWidget is set. The same filter is repeated in every
                            // branch.
                            if (allowsGoneWidget || referenceWidget.getVisibility() != 8) {
                                DependencyNode target = referenceWidget.horizontalRun.end;
                                target.dependencies.add(start);
                                start.targets.add(target);
                            }
                        }
                        // After the reference edges are linked, the barrier's own horizontal start
                        // and end are made to depend on start. The vertical cases below do the
                        // same with verticalRun.
                        linkDependency(widget.horizontalRun.start);
                        linkDependency(widget.horizontalRun.end);
                        return;
                    case 2:
                        start.type = DependencyNode.Type.TOP;
                        for (int i = 0; i < barrier.widgetsCount; i++) {
                            ConstraintWidget referenceWidget = barrier.widgets[i];
                            if (allowsGoneWidget || referenceWidget.getVisibility() != 8) {
                                DependencyNode target = referenceWidget.verticalRun.start;
                                target.dependencies.add(start);
                                start.targets.add(target);
                            }
                        }
                        linkDependency(widget.verticalRun.start);
                        linkDependency(widget.verticalRun.end);
                        return;
                    case 3:
                        start.type = DependencyNode.Type.BOTTOM;
                        for (int i = 0; i < barrier.widgetsCount; i++) {
                            ConstraintWidget referenceWidget = barrier.widgets[i];
                            if (allowsGoneWidget || referenceWidget.getVisibility() != 8) {
                                DependencyNode target = referenceWidget.verticalRun.end;
                                target.dependencies.add(start);
                                start.targets.add(target);
                            }
                        }
                        linkDependency(widget.verticalRun.start);
                        linkDependency(widget.verticalRun.end);
                        return;
                    default:
                        return;
                }
            }
            // Type 0 falls through to here and reads each reference widget's left edge,
            // horizontalRun.start.
            start.type = DependencyNode.Type.LEFT;
            for (int i = 0; i < barrier.widgetsCount; i++) {
                ConstraintWidget referenceWidget = barrier.widgets[i];
                if (allowsGoneWidget || referenceWidget.getVisibility() != 8) {
                    DependencyNode target = referenceWidget.horizontalRun.start;
                    target.dependencies.add(start);
                    start.targets.add(target);
                }
            }
            linkDependency(widget.horizontalRun.start);
            linkDependency(widget.horizontalRun.end);
        }
    }

    @Override
    public void computeBarrierPosition(Dependency onDependency) {
        int position;
        BarrierWidget barrier = (BarrierWidget) widget;
        int barrierType = barrier.getBarrierType();
        // minimum uses -1 as an unset marker and maximum starts at 0. With no targets, a left or
        // top barrier therefore resolves to margin - 1 and a right or bottom one to margin, and
        // maximum never goes below 0.
        int minimum = -1;
        int maximum = 0;
        for (DependencyNode node : start.targets) {
            int value = node.value;
            if (minimum == -1 || value < minimum) {
                minimum = value;
            }
            if (maximum < value) {
                maximum = value;
            }
        }
        // Left and top barriers follow the smallest target, the others the largest
        if (barrierType == 0 || barrierType == 2) {
            // Example: target edges at 10 and 40 with a margin of 5 resolve to 15 for a left or
            // top barrier and to 45 for a right or bottom one.
            position = minimum + barrier.getMargin();
        } else {
            position = maximum + barrier.getMargin();
        }
        start.resolve(position);
    }

    @Override
    public boolean hasDimensionDependency() {
        return false;
    }
}
