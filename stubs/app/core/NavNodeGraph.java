package app.core;

/** Stand-in: androidx.navigation's NavGraph under LambdaAdapter kind 13's name (startId: the companion's reading). */
public class NavNodeGraph extends NavNode {
    public static int startId;
}
