/*
 * EndpointPair whose ordered or unordered behaviour is chosen at run time by an int kind: 0 acts
 * as a directed pair with a source and a target, and any other value acts as an undirected pair.
 * equals, hashCode, isOrdered, source, target and toString each switch on kind. The second
 * constructor maps any kind other than 1 to 0, while the first stores kind exactly as given.
 */
package app.graph;

import com.google.common.base.Objects;
import com.google.common.graph.EndpointPair;

import java.util.Iterator;

public final class GraphEndpointPair extends EndpointPair {

    /**
     * Every method treats 0 as ordered and any other value, not only 1, as unordered.
     */
    public int kind;
    // 1 - unordered
    // 0 - ordered

    public GraphEndpointPair(int kind, Object nodeU, Object nodeV) {
        super(nodeU, nodeV);
        this.kind = kind;
    }

    public GraphEndpointPair(Object nodeU, Object nodeV, int kind) {
        // Here kind comes last. For example, kind 5 becomes 0 (ordered) and kind 1 stays 1.
        this(kind != 1 ? 0 : 1, nodeU, nodeV);
    }

    @Override
    public final boolean equals(Object obj) {
        // Both outer branches run identical code, so only the inner switch on kind decides how the
        // pairs are compared.
        switch (kind) {
            default:
                if (obj == this) return true;
                else if (!(obj instanceof EndpointPair)) return false;
                else {
                    EndpointPair other = (EndpointPair) obj;

                    switch (kind) {
                        default:
                            // In the unordered case the other pair must also be unordered, and its
                            // nodes may match in either order, so [A, B] equals [B, A].
                            if (!(false == other.isOrdered())) return false;
                            if (nodeU().equals(other.nodeU())) return nodeV().equals(other.nodeV());
                            return nodeU().equals(other.nodeV()) && nodeV().equals(other.nodeU());
                        case 0:
                            if (!(true == other.isOrdered())) return false;
                            // In the ordered case the other pair must be ordered and match source
                            // to source and target to target, so <A -> B> differs from <B -> A>.
                            return (source().equals(other.source())) && (target().equals(other.target()));
                    }
                }
            case 0:
                if (obj == this) return true;
                else if (!(obj instanceof EndpointPair)) return false;
                else {
                    EndpointPair other = (EndpointPair) obj;

                    switch (kind) {
                        default:
                            if (!(false == other.isOrdered())) return false;
                            if (nodeU().equals(other.nodeU())) return nodeV().equals(other.nodeV());
                            return nodeU().equals(other.nodeV()) && nodeV().equals(other.nodeU());
                        case 0:
                            if (!(true == other.isOrdered())) return false;
                            return (source().equals(other.source())) && (target().equals(other.target()));
                    }
                }
        }
    }

    @Override
    public final int hashCode() {
        switch (kind) {
            default:
                // Summing the two hashes gives [A, B] and [B, A] the same hash, which agrees with
                // the order-free equals.
                return nodeU().hashCode() + nodeV().hashCode();
            case 0:
                // This hash depends on the order of source and target, which agrees with the
                // ordered equals.
                return Objects.hashCode(source(), target());
        }
    }

    @Override
    public final boolean isOrdered() {
        switch (kind) {
            default:
                return false;
            case 0:
                return true;
        }
    }

    @Override
    public final Iterator iterator() {
        return super.iterator();
    }

    @Override
    public final Object source() {
        switch (kind) {
            default:
                throw new UnsupportedOperationException(
                        "Cannot call source()/target() on a EndpointPair from an undirected graph. Consider calling adjacentNode(node) if"
                                + " you already have a node, or nodeU()/nodeV() if you don't.");
            case 0:
                // For an ordered pair, nodeU is the source and nodeV is the target.
                return nodeU();
        }
    }

    @Override
    public final Object target() {
        switch (this.kind) {
            default:
                throw new UnsupportedOperationException(
                        "Cannot call source()/target() on a EndpointPair from an undirected graph. Consider calling adjacentNode(node) if"
                                + " you already have a node, or nodeU()/nodeV() if you don't.");
            case 0:
                return nodeV();
        }
    }

    @Override
    public final String toString() {
        // Ordered pairs print as <u -> v> and unordered pairs as [u, v]. Here source() and
        // target() cannot throw, because this branch is only reached when kind is 0.
        switch (kind) {
            default:
                return "[" + nodeU() + ", " + nodeV() + "]";
            case 0:
                return "<" + source() + " -> " + target() + ">";
        }
    }

}
