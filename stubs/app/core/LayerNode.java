/* Stand-in for the node type of the (unidentified) outside library that LayerData comes from: LayerData keeps
 * its parent and children as LayerNodes and calls nothing on them. */
package app.core;

public interface LayerNode {
}
