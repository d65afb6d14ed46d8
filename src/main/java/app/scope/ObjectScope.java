/*
 * Declares three named constants, Singleton, Factory and Scoped, with no behavior.
 */
package app.scope;

public enum ObjectScope {
    /**
     * Order fixes ordinals: Singleton 0, Factory 1, Scoped 2.
     */
    Singleton, Factory, Scoped
}
