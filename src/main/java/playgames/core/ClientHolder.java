/*
 * Holds one AuthTask reference in a final field set by the constructor.
 */
package playgames.core;

public final class ClientHolder {
    public final AuthTask client;

    public ClientHolder(AuthTask client) {
        this.client = client;
    }
}
