/*
 * Resolves a barrier's position through a dependency graph. apply links the barrier's start node
 * to one node of each included child and to the barrier's own node pair. update then resolves
 * start to the smallest or largest child value plus the margin, and applyToWidget copies that
 * result onto the widget. update reads the child nodes that apply put into start.targets, so apply
 * must run first.
 */
package app.layout.solver;

import androidx.constraintlayout.solver.widgets.Barrier;
import androidx.constraintlayout.solver.widgets.ConstraintWidget;

import java.util.ArrayList;

public final class DependencyRun extends WidgetRun {
    public DependencyRun(ConstraintWidget constraintWidget) {
        super(constraintWidget);
    }

    /**
     * Makes the given node a dependency of start and records start in that node's targets. apply
     * calls this for the barrier widget's own start and end nodes after linking the children.
     */
    public final void addDependency(DependencyNode dependencyNode) {
        start.dependencies.add(dependencyNode);
        dependencyNode.targets.add(start);
    }

    @Override
    public final boolean canWrap() {
        return false;
    }

    @Override
    public final void update(RunPass runPass) {
        Barrier barrier = (Barrier) this.widget;
        int type = barrier.t;
        int margin = barrier.v;
        // max starts at 0 and min at the sentinel -1, so with no targets the result is margin
        // (largest) or margin minus one (smallest). For example, target values 10, 30 and 20 with
        // margin 5 give 15 for types 0 and 2 and 35 otherwise.
        int max = 0;
        int min = -1;
        for (DependencyNode dependencyNode : (ArrayList<DependencyNode>) start.targets) {
            int value = dependencyNode.value;
            if (min == -1 || value < min) {
                min = value;
            }
            if (max < value) {
                max = value;
            }
        }
        // Types 0 and 2 resolve to the smallest target value, the others to the largest
        if (type != 0 && type != 2) {
            DependencyNode startNode = start;
            startNode.resolve(max + margin);
            return;
        }
        start.resolve(min + margin);
    }

    @Override
    public final void apply() {
        ConstraintWidget constraintWidget = this.widget;
        // Only Barrier widgets are linked. start is marked delegated before the type check, so a
        // type outside 0 to 3 leaves it delegated with no edges.
        if (constraintWidget instanceof Barrier) {
            DependencyNode dependencyNode = start;
            dependencyNode.delegated = true;
            Barrier barrier = (Barrier) constraintWidget;
            boolean includeGone = barrier.u;
            int type = barrier.t;
            // Types 0 to 3 set node types 4 to 7 and pick new__4.start, new__4.end, try__4.start
            // or try__4.end on each child. Each of those branches then adds the barrier's own
            // start and end from the same new__4 or try__4 pair.
            if (type != 0) {
                if (type != 1) {
                    if (type != 2) {
                        if (type == 3) {
                            dependencyNode.type = 7;
                            int index = 0;
                            while (index < barrier.s) {
                                ConstraintWidget child = barrier.r[index];
                                // Children whose k equals 8 are skipped unless includeGone is set.
                                // Each kept child's node gets start as a dependency, and start
                                // gets that node as a target.
                                if (includeGone || child.k != 8) {
                                    DependencyNode target = child.try__4.end;
                                    target.dependencies.add(start);
                                    start.targets.add(target);
                                }
                                index++;
                            }
                            addDependency(this.widget.try__4.start);
                            addDependency(this.widget.try__4.end);
                            return;
                        }
                        return;
                    }
                    dependencyNode.type = 6;
                    for (int index = 0; index < barrier.s; index++) {
                        ConstraintWidget child = barrier.r[index];
                        if (includeGone || child.k != 8) {
                            DependencyNode target = child.try__4.start;
                            target.dependencies.add(start);
                            start.targets.add(target);
                        }
                    }
                    addDependency(this.widget.try__4.start);
                    addDependency(this.widget.try__4.end);
                    return;
                }
                dependencyNode.type = 5;
                for (int index = 0; index < barrier.s; index++) {
                    ConstraintWidget child = barrier.r[index];
                    if (includeGone || child.k != 8) {
                        DependencyNode target = child.new__4.end;
                        target.dependencies.add(start);
                        start.targets.add(target);
                    }
                }
                addDependency(this.widget.new__4.start);
                addDependency(this.widget.new__4.end);
                return;
            }
            dependencyNode.type = 4;
            for (int index = 0; index < barrier.s; index++) {
                ConstraintWidget child = barrier.r[index];
                if (includeGone || child.k != 8) {
                    DependencyNode target = child.new__4.start;
                    target.dependencies.add(start);
                    start.targets.add(target);
                }
            }
            addDependency(this.widget.new__4.start);
            addDependency(this.widget.new__4.end);
        }
    }

    @Override
    public final void applyToWidget() {
        ConstraintWidget constraintWidget = this.widget;
        if (constraintWidget instanceof Barrier) {
            int type = ((Barrier) constraintWidget).t;
            if (type == 0 || type == 1) {
                // Types 0 and 1 write the resolved start value into c, the other types into d.
                constraintWidget.c = start.value;
            } else {
                constraintWidget.d = start.value;
            }
        }
    }

    @Override
    public final void clear() {
        // Only start is cleared, since it is the sole node this run resolves.
        this.group = null;
        this.start.clear();
    }
}
