package com.google.zxing.multi.qrcode.detector;

import com.google.zxing.DecodeHintType;
import com.google.zxing.NotFoundException;
import com.google.zxing.ReaderException;
import com.google.zxing.ResultPoint;
import com.google.zxing.ResultPointCallback;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.DetectorResult;
import com.google.zxing.qrcode.detector.Detector;
import com.google.zxing.qrcode.detector.FinderPattern;
import com.google.zxing.qrcode.detector.FinderPatternFinder;
import com.google.zxing.qrcode.detector.FinderPatternInfo;

import patterns.DefaultReadCallbackHolder;

import finder.CustomPatternFinder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public final class MultiDetector extends Detector {

    public static final DetectorResult[] NO_RESULTS= new DetectorResult[0];

    public MultiDetector(BitMatrix bitMatrix) {
        super(bitMatrix);
    }

    public DetectorResult[] detectMulti(Map<DecodeHintType,?> hints) throws NotFoundException{
        BitMatrix image = getImage();
        ResultPointCallback resultPointCallback =
                hints == null ? null : (ResultPointCallback) hints.get(DecodeHintType.NEED_RESULT_POINT_CALLBACK);
        FinderPatternFinder finder = new CustomPatternFinder(image,resultPointCallback);
        boolean tryHarder = hints != null && hints.containsKey(DecodeHintType.TRY_HARDER);
        BitMatrix image1 = finder.getImage();

        int maxI = image1.getHeight();
        int maxJ = image1.getWidth();

        int iSkip = (int) (3 * (maxI / 228F));

        if (iSkip < 3 || tryHarder) {
            iSkip = 3;
        }
        int stateCount[] = new int[5];
        for (int i = iSkip - 1; i < maxI; i += iSkip) {
            // Get a row of black/white values
            stateCount[0] = 0;
            stateCount[1] = 0;
            stateCount[2] = 0;
            stateCount[3] = 0;
            stateCount[4] = 0;
            int currentState = 0;
            for (int j = 0; j < maxJ; j++) {
                if (image1.get(j, i)) {
                    // Black pixel
                    if ((currentState & 1) == 1) { // Counting white pixels
                        currentState++;
                    }
                    stateCount[currentState]++;
                } else { // White pixel
                    if ((currentState & 1) == 0) { // Counting black pixels
                        if (currentState == 4) { // A winner?
                            if (FinderPatternFinder.foundPatternCross(stateCount)) { // Yes
                                boolean confirmed = finder.handlePossibleCenter(stateCount, i, j);
                                if (!confirmed) {
                                    // Advance to next black pixel
                                    do {
                                        j++;
                                    } while (j < maxJ && !image1.get(j, i));
                                    j--; // back up to that last white pixel
                                }
                                // Clear state to start looking again
                                currentState = 0;
                                stateCount[0] = 0;
                                stateCount[1] = 0;
                                stateCount[2] = 0;
                                stateCount[3] = 0;
                                stateCount[4] = 0;
                            } else { // No, shift counts back by two
                                stateCount[0] = stateCount[2];
                                stateCount[1] = stateCount[3];
                                stateCount[2] = stateCount[4];
                                stateCount[3] = 1;
                                stateCount[4] = 0;
                                currentState = 3;
                            }
                        } else {
                            stateCount[++currentState]++;
                        }
                    } else { // Counting white pixels
                        stateCount[currentState]++;
                    }
                }
            }
            if (FinderPatternFinder.foundPatternCross(stateCount)) {
                finder.handlePossibleCenter(stateCount, i, maxJ);
            }
        }

        List<FinderPattern> possibleCenters = finder.getPossibleCenters();
        int size = possibleCenters.size();
        FinderPattern[][] patternInfo;
        if (size < 3) {
          // Couldn't find enough finder patterns
          throw NotFoundException.getNotFoundInstance();
        }

        // Found exactly 3 points... just return them
        if (size == 3) {
          patternInfo = new FinderPattern[1][3];
          patternInfo[0][0] = possibleCenters.get(0);
          patternInfo[0][1] = possibleCenters.get(1);
          patternInfo[0][2] = possibleCenters.get(2);
        }
        // Multiple QR codes may be present, so it is not good enough to just
        // look for any 3 points; instead, try every combination of 3 points
        else {
          // Sort by estimated module size to speed up the upcoming checks
          Collections.sort(possibleCenters, new DefaultReadCallbackHolder(null));

          /*
           * Build a list of tuples of three finder locations that
           *  - have similar estimated module sizes
           *  - have edge lengths that fit a plausible module count
           *  - form a roughly square code with a right angle at the top left
           */
          List<FinderPattern[]> results = new ArrayList<>(); // holder for the results
          for (int i1 = 0; i1 < (size - 2); i1++) {
            FinderPattern p1 = possibleCenters.get(i1);
            if (p1 == null) {
              continue;
            }
            for (int j1 = i1 + 1; j1 < (size - 1); j1++) {
              FinderPattern p2 = possibleCenters.get(j1);
              if (p2 == null) {
                continue;
              }
              // Compare the expected module sizes; if they are really off, skip
              float vModSize12 = (p1.getEstimatedModuleSize() - p2.getEstimatedModuleSize()) /
                  Math.min(p1.getEstimatedModuleSize(), p2.getEstimatedModuleSize());
              float vModSize12A = Math.abs(p1.getEstimatedModuleSize() - p2.getEstimatedModuleSize());
              if (vModSize12A > 0.5f && vModSize12 >= 0.05f) {
                // break, since sorted by estimated module size,
                // there is no chance that this pair will result
                // in anything worthwhile for p1
                break;
              }
              for (int k1 = j1 + 1; k1 < size; k1++) {
                FinderPattern p3 = possibleCenters.get(k1);
                if (p3 == null) {
                  continue;
                }
                // Compare the expected module sizes; if they are really off, skip
                float vModSize23 = (p2.getEstimatedModuleSize() - p3.getEstimatedModuleSize()) /
                    Math.min(p2.getEstimatedModuleSize(), p3.getEstimatedModuleSize());
                float vModSize23A = Math.abs(p2.getEstimatedModuleSize() - p3.getEstimatedModuleSize());
                if (vModSize23A > 0.5f && vModSize23 >= 0.05f) {
                  // break, since sorted by estimated module size,
                  // there is no chance that this pair will result
                  // in anything worthwhile for p2
                  break;
                }
                // Calculating the distance!
                FinderPattern[] test = new FinderPattern[]{p1, p2, p3};

                // Reorder the points to make sense (top-left, top-right, bottom-left)
                ResultPoint.orderBestPatterns(test);

                FinderPatternInfo info = new FinderPatternInfo(test);
                float dA = ResultPoint.distance(info.getTopLeft(), info.getBottomLeft());
                float dC = ResultPoint.distance(info.getTopRight(), info.getBottomLeft());
                float dB = ResultPoint.distance(info.getTopLeft(), info.getTopRight());

                // Check the sizes
                float estimatedModuleCount = (dA + dB) /
                    (p1.getEstimatedModuleSize() * 2);
                if (estimatedModuleCount > 180.0f ||
                     estimatedModuleCount < 9.0f) {
                  continue;
                }

                // Check the corners for the right degree
                // (dA is code height, dB is code width)
                // Find the total edge distance difference
                // Divide that by the shorter edge (to give a degree of errorness)
                // The bigger that number is, the more likely we are dealing with a diamond
                float vA_B = Math.abs((dA - dB) / Math.min(dA, dB));
                if (vA_B >= 0.1f) {
                  continue;
                }

                // Check for the hypotenuse separately (should match!)
                float dCt = (float)Math.sqrt(dB*dB + dA*dA);
                float vC_Ct = Math.abs((dC - dCt) / Math.min(dC, dCt));
                if (vC_Ct >= 0.1f) {
                    // failed to detect a qr code
                    continue;
                }

                // At this point the triple looks plausible; it is verified later
                // when processFinderPatternInfo() is applied to it.
                results.add(test);
              }
            }
          }

          // Fail if no candidate triples were found
          if (results.isEmpty()) {
            throw NotFoundException.getNotFoundInstance();
          }

          // Convert the results to a 2d array and continue
          patternInfo = results.toArray(new FinderPattern[results.size()][]);
        }

        List<FinderPatternInfo> result = new ArrayList<>();
        int patternArraysLength = patternInfo.length;
        for (int i = 0; i < patternArraysLength; i++) {
          FinderPattern[] pattern = patternInfo[i];
          ResultPoint.orderBestPatterns(pattern);
          result.add(new FinderPatternInfo(pattern));
        }

        // if result empty then info = EMPTY else toArray
        FinderPatternInfo[] info = result.isEmpty() ? CustomPatternFinder.EMPTY :
            result.toArray(new FinderPatternInfo[result.size()]);

        if(info.length == 0){
            throw NotFoundException.getNotFoundInstance();
        } else {

            List<DetectorResult> results = new ArrayList<>();
            int infosLength = info.length;
            for (int i = 0; i < infosLength; i++) {
                FinderPatternInfo info1 = info[i];
                try {

                    DetectorResult result1 = processFinderPatternInfo(info1);
                    results.add(result1);
                } catch (ReaderException ignored) {
                    // candidates that cannot be processed are skipped
                }
            }


            if (results.isEmpty()) {
                return NO_RESULTS;
            } else {
                return results.toArray(new DetectorResult[results.size()]);
            }
        }
    }

}
