/*
 * Holds four byte arrays in public fields; each setter stores the caller's reference itself, so
 * later changes to that array show through here.
 */
package crypto.sm2;

public class KeyBytesHolder {

    public byte[] part1;
    public byte[] part2;
    public byte[] part3;

    public byte[] part4;


    public void setPart1(byte[] part1) {
        this.part1 = part1;
    }

    public void setPart2(byte[] part2) {
        this.part2 = part2;
    }

    public void setPart3(byte[] part3) {
        this.part3 = part3;
    }

    public void setPart4(byte[] part4) {
        this.part4 = part4;
    }
}
