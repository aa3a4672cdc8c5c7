/*
 * Pairs the two overall response outcomes with the numbers 303 and 200.
 */
package lup.error;

public enum StatusResponse {
    error(303),
    ok(200)
    ;

    int code;

    StatusResponse(int value){
        this.code = value;
    }

    public int code (){
        return code;
    }
}
