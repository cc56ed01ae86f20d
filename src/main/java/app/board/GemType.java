package app.board;

/** One of the six gems of a match-3 game: its id (1 to 6), image and points (10 to 60). */
public class GemType {
    public int id;
    public int imageRes;
    public int points;

    public GemType(int id, int imageRes, int points) {
        this.id = id;
        this.imageRes = imageRes;
        this.points = points;
    }
}
