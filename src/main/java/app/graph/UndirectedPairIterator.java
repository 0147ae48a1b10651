/*
 * Yields each edge of an undirected graph once, as unordered EndpointPairs. Each node is added to
 * visited after its successors are exhausted, and successors already in visited are skipped.
 */
package app.graph;

import com.google.common.graph.EndpointPair;
import com.google.common.graph.MutableGraph;

import java.util.HashSet;
import java.util.Objects;

public final class UndirectedPairIterator extends PairIterator {

    /**
     * This set must be assigned before the first next() call, because computeNext requires it to
     * be non-null. It is set back to null when iteration ends.
     */
    public HashSet visited;

    public UndirectedPairIterator(MutableGraph graph) {
        super(graph);
    }

    @Override
    public final Object computeNext() {
        while (true) {
            Objects.requireNonNull(visited);
            while (currentIter.hasNext()) {
                Object next = currentIter.next();
                // Example: for an edge A–B where A is walked first, {A, B} is yielded; when B is
                // walked later, A is already in visited, so the pair is not produced again. A
                // self-loop A–A is yielded once, because A is only added to visited after its own
                // successors.
                if (!visited.contains(next)) {
                    return EndpointPair.unordered(Objects.requireNonNull(current), next);
                }
            }
            visited.add(current);
            if (!advanceToNextNode()) {
                // Once iteration has ended, clearing visited drops the references to every node.
                visited = null;
                return endOfData();
            }
        }
    }

}
