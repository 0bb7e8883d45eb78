/*
 * Places a fixed-position widget along one axis within a dependency graph. The axis is chosen by
 * the widget's v field. setupConstraints ties the start node to the parent's start or end node on
 * that axis, or marks it fixed with a proportional value. resolve computes that proportional value
 * once the node is resolved. updateDimension writes the final value back to the widget.
 */
package app.layout.solver;

import androidx.constraintlayout.solver.widgets.ConstraintWidget;
import androidx.constraintlayout.solver.widgets.try__2;

public final class BarrierRun extends WidgetRun {
    public BarrierRun(ConstraintWidget constraintWidget) {
        super(constraintWidget);
        // Both axis runs of the widget are applied before orientation is read from v.
        constraintWidget.new__4.apply();
        constraintWidget.try__4.apply();
        this.orientation = ((try__2) constraintWidget).v;
    }

    /**
     * Makes the given node depend on start, the reverse direction of the parent links built in
     * setupConstraints.
     */
    public final void linkTo(DependencyNode dependencyNode) {
        this.start.targets.add(dependencyNode);
        dependencyNode.dependencies.add(this.start);
    }

    @Override
    public final void apply() {
        this.start.resolve();
    }

    @Override
    public final boolean isAllowed() {
        return false;
    }

    @Override
    public final void resolve(RunPass runPass) {
        DependencyNode dependencyNode = this.start;
        // Computes only when start is already resolved and not yet marked alreadyComputed;
        // otherwise nothing changes.
        if (!dependencyNode.resolved || dependencyNode.alreadyComputed) {
            return;
        }
        DependencyNode dependencyNode2 = (DependencyNode) dependencyNode.dependencies.get(0);
        try__2 guideline = (try__2) this.widget;
        float f = guideline.r;
        // Rounds half up for non-negative values: 301 * 0.25 + 0.5 = 75.75 gives 75, while 302 *
        // 0.25 + 0.5 = 76.0 gives 76.
        this.start.setValue((int) ((dependencyNode2.value * f) + 0.5f));
    }

    @Override
    public final void setupConstraints() {
        ConstraintWidget constraintWidget = this.widget;
        int i = ((try__2) constraintWidget).s;
        int i2 = ((try__2) constraintWidget).t;
        // When v is not 1, the try__4 runs are used; when v is 1, the new__4 runs are used
        // instead.
        if (((try__2) constraintWidget).v != 1) {
            // An s of -1 means unset. If s is set, start follows the parent's start node; for
            // example, s = 20 gives offset 20.
            if (i != -1) {
                this.start.dependencies.add(constraintWidget.implements__3.try__4.start);
                constraintWidget.implements__3.try__4.start.targets.add(this.start);
                this.start.offset = i;
            } else if (i2 != -1) {
                this.start.dependencies.add(constraintWidget.implements__3.try__4.end);
                constraintWidget.implements__3.try__4.end.targets.add(this.start);
                this.start.offset = -i2;
            } else {
                DependencyNode dependencyNode = this.start;
                dependencyNode.fixed = true;
                dependencyNode.dependencies.add(constraintWidget.implements__3.try__4.end);
                constraintWidget.implements__3.try__4.end.targets.add(this.start);
            }
            // The widget's own start and end on this axis then depend on start.
            linkTo(this.widget.try__4.start);
            linkTo(this.widget.try__4.end);
            return;
        }
        if (i != -1) {
            this.start.dependencies.add(constraintWidget.implements__3.new__4.start);
            constraintWidget.implements__3.new__4.start.targets.add(this.start);
            this.start.offset = i;
        } else if (i2 != -1) {
            this.start.dependencies.add(constraintWidget.implements__3.new__4.end);
            constraintWidget.implements__3.new__4.end.targets.add(this.start);
            this.start.offset = -i2;
        } else {
            DependencyNode dependencyNode2 = this.start;
            dependencyNode2.fixed = true;
            dependencyNode2.dependencies.add(constraintWidget.implements__3.new__4.end);
            constraintWidget.implements__3.new__4.end.targets.add(this.start);
        }
        linkTo(this.widget.new__4.start);
        linkTo(this.widget.new__4.end);
    }

    @Override
    public final void updateDimension() {
        ConstraintWidget constraintWidget = this.widget;
        // The same v test as in setupConstraints picks the field: c when v is 1, d otherwise.
        if (((try__2) constraintWidget).v == 1) {
            constraintWidget.c = this.start.value;
        } else {
            constraintWidget.d = this.start.value;
        }
    }
}
