/*
 * Iterates every directed edge of a Guava graph as an ordered EndpointPair. It walks the nodes in
 * turn and pairs each node with each of its successors.
 */
package app.graph;

import com.google.common.graph.EndpointPair;
import com.google.common.graph.MutableGraph;

import java.util.Objects;

public final class DirectedPairIterator extends PairIterator {

    public DirectedPairIterator(MutableGraph graph) {
        super(graph);
    }

    @Override
    public final Object computeNext() {
        // This is a loop rather than an if because a node may have no successors; such nodes are
        // skipped until one with successors is found or the nodes run out.
        while (!currentIter.hasNext()) {
            if (!advanceToNextNode()) return endOfData();
        }
        return EndpointPair.ordered(Objects.requireNonNull(current), currentIter.next());
    }

}
