/*
 * Base class for iterators over a graph's edges. It holds an outer iterator over the nodes and an
 * inner iterator over the current node's successors. Subclasses call advanceToNextNode from
 * computeNext once the inner iterator is used up.
 */
package app.graph;

import com.google.common.base.Preconditions;
import com.google.common.collect.AbstractIterator;
import com.google.common.collect.ImmutableSet;
import com.google.common.graph.Graph;
import com.google.common.graph.MutableGraph;

import java.util.Iterator;

public abstract class PairIterator extends AbstractIterator {

        public final Graph graph;
        public final Iterator nodeIter;
        public Object current;
        public Iterator currentIter;

        public PairIterator(MutableGraph graph) {
            this.current = null;
            // Starting with an empty successor iterator makes the first computeNext call advance
            // to the first node, and it also satisfies the checkState in advanceToNextNode.
            this.currentIter = ImmutableSet.of().iterator();
            this.graph = graph;
            this.nodeIter = graph.nodes().iterator();
        }

        public final boolean advanceToNextNode() {
            // Advancing while successors remain would drop edges, so an early call throws
            // IllegalStateException.
            Preconditions.checkState(!currentIter.hasNext());
            if (!nodeIter.hasNext()) {
                return false;
            } else {
                current = nodeIter.next();
                currentIter = graph.successors(current).iterator();
                return true;
            }
        }

    }
