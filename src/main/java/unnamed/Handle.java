package unnamed;

/** A position and an angle (2048 units per turn). */
public class Handle {
    // the smallest power of two at or above value (1 for 0 or less)
    static int nextPowerOfTwo(int value, byte guard) {
        // Doubles up from 1. For value 5 it goes 1, 2, 4, 8 and returns 8.
        int power = 1;
        while (power < value) {
            power <<= 1;
        }
        return power;
    }

    int x;

    int y;

    int angle;

    int getX(int guard) {
        return this.x;
    }

    int getY(int guard) {
        return this.y;
    }

    int getAngle(byte guard) {
        return this.angle;
    }

    void setPosition(int x, int y, int guard) {
        this.x = x;
        this.y = y;
    }

    void setAngle(int angle, byte guard) {
        this.angle = angle;
    }

    boolean matches(Handle other, byte guard) {
        return this.x == other.x && this.y == other.y && this.angle == other.angle;
    }

    void validate() {
        // An angle must lie in [0, 2048). A full turn has to be stored as 0, not 2048.
        if (this.angle < 0 || this.angle >= 2048) {
            throw new IllegalStateException();
        }
    }
}
