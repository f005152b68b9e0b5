/* Stand-in for the five-stars library's listener interface (not served). */
package angtrim.com.fivestarslibrary;

public interface NegativeReviewListener {
    void onNegativeReview(int stars);
}
