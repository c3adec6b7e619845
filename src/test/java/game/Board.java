package game;

import game.ball.ChessBoard;

/** Reads the board's colours to find the moves a player would see. */
public final class Board {

    /** {row, cells} of a rightward row slide that makes a group of three or more, or null. */
    public static int[] findRowMove() {
        return findMove(true);
    }

    public static int[] findMove(boolean rows) {
        for (int line = 0; line < 6; line++) {
            for (int k = 1; k < 6; k++) {
                int[][] c = colours();
                int[][] moved = new int[6][6];
                for (int i = 0; i < 6; i++) {
                    for (int j = 0; j < 6; j++) {
                        moved[i][j] = c[i][j];
                    }
                }
                for (int n = 0; n < 6; n++) {
                    if (rows) {
                        moved[line][(n + k) % 6] = c[line][n];
                    } else {
                        moved[(n + k) % 6][line] = c[n][line];
                    }
                }
                if (hasGroup(moved)) {
                    return new int[]{line, k};
                }
            }
        }
        return null;
    }

    public static int[][] colours() {
        int[][] c = new int[6][6];
        for (int i = 0; i < 6; i++) {
            for (int j = 0; j < 6; j++) {
                c[i][j] = ChessBoard.board[i][j].getColor();
            }
        }
        return c;
    }

    /** Same rule as MatchFinder: three or more 4-connected cells of one colour, no wrap. */
    public static boolean hasGroup(int[][] c) {
        boolean[][] seen = new boolean[6][6];
        for (int i = 0; i < 6; i++) {
            for (int j = 0; j < 6; j++) {
                if (!seen[i][j] && size(c, seen, i, j, c[i][j]) >= 3) {
                    return true;
                }
            }
        }
        return false;
    }

    private static int size(int[][] c, boolean[][] seen, int i, int j, int colour) {
        if (i < 0 || j < 0 || i > 5 || j > 5 || seen[i][j] || c[i][j] != colour) {
            return 0;
        }
        seen[i][j] = true;
        return 1 + size(c, seen, i + 1, j, colour) + size(c, seen, i - 1, j, colour)
                + size(c, seen, i, j + 1, colour) + size(c, seen, i, j - 1, colour);
    }
}
