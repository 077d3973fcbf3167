/*
 * Pairs each AVModel constant with one fixed character code.
 */
package us.cyvinia.ucsmobile.model.dashboard;

public enum AVModel {
    AV5('A'),
    AV6('B'),
    AV4('C'),
    AV7('D'),
    AV0('E'),
    AV1('F'),
    AV2('G'),
    AV3('H'),
    AV8('I'),
    AV9('L');

    private char value;

    AVModel(char value) {
        this.value = value;
    }

    public char getValue() {
        return value;
    }

    /**
     * Scans the constants in declaration order and returns the first whose code matches. An
     * unmatched code, such as 'Z', returns values()[0], which is AV5, and raises no error.
     */
    public static AVModel fromChar(char value) {
        for (AVModel AVModel : AVModel.values()) {
            if (AVModel.getValue() == value) {
                return AVModel;
            }
        }
        return values()[0];
    }

}
