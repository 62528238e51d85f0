package app.core;

/**
 * Stand-in: androidx.navigation's NavDestination and back-stack entry under LambdaAdapter kind 13's one name: a
 * destination's parent graph, and an entry's destination (entry) with its id (caseId). id is the companion's
 * reading the kind makes and does not use.
 */
public class NavNode {
    public static int id;
    public NavNode parent;
    public NavNode entry;
    public int caseId;
}
