/*
 * Keeps a set of integer indices as a list of runs of consecutive numbers, each a Range with a
 * start and a length, along with a count of distinct indices added. addIndex walks the runs in
 * order and either extends a run the index touches or inserts a new one-index run before the first
 * run lying past it, which keeps the runs sorted by start. The remaining methods read the result:
 * the first and last index, the runs themselves, or every index flattened in ascending or
 * descending order.
 */
package com.sina.mail.model.dvo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class IndexSet {

    public static class Range implements Comparable{
        /**
         * Position codes shared by connect and contains, which addIndex compares as the literals
         * -2 to 2. LEFT and RIGHT mean the index is at least one number away on that side, the
         * CONNECT codes mean it sits right beside the run, and CONTAINS means it lies inside.
         */
        private static final int LEFT_CONNECT = -1;
        private static final int RIGHT_CONNECT = 1;
        private static final int LEFT  = -2;
        private static final int RIGHT = 2;
        private static final int CONTAINS  = 0;

        public int _location;
        public int _length;

        public Range(int location,int length){
            this._location = location;
            this._length = length;
        }

        /**
         * Works like contains, but a neighbouring index is absorbed into the run. For location 3
         * and length 3 (3..5), index 2 makes the run 2..5 and index 6 makes it 3..6.
         */
        public int connect(int index){
            if (index == this._location-1){
                this._location -= 1;
                this._length += 1;
                return LEFT_CONNECT;
            }else if(index < this._location-1) {
                return LEFT;
            }else if (index == this._location+ this._length){
                this._length += 1;
                return RIGHT_CONNECT;
            }else if(index > this._location+ this._length){
                return RIGHT;
            }
            return CONTAINS;
        }

        public int contains(int index){
            if (index == this._location-1){
                return LEFT_CONNECT;
            }else if(index < this._location-1) {
                return LEFT;
            }else if (index == this._location+ this._length){
                return RIGHT_CONNECT;
            }else if(index > this._location+ this._length){
                return RIGHT;
            }
            return CONTAINS;
        }

        public int getLength() {
            return _length;
        }
        public int getLocation() {
            return _location;
        }

        public int[] toArray(boolean ascend){
            int[] array = new int[_length];

            if (ascend){
                for (int i = 0; i < _length; i++){
                    array[i] = _location+i;
                }
            }else {
                // Fills from the top, so 3..5 in descending order gives 5, 4, 3.
                int end = _length - 1;
                for (int j = end; j >=0;j--){
                    array[end - j] = _location+j;
                }
            }
            return array;
        }

        @Override
        public int compareTo(Object o) {
            return 0;
        }
    }

    private List<Range> _ranges = new ArrayList<>();
    private int mCount = 0;

    private int[] concat(int[] a, int[] b){
        int lengthA = a.length;
        int lengthB = b.length;
        int[] c = Arrays.copyOf(a,lengthA + lengthB);
        System.arraycopy(b,0,c,lengthA,lengthB);
        return c;
    }

    public void addIndex(int index){
        int index2 = 0;
        int signal = 2;

        while (index2 < _ranges.size()){
            // An index just past this run that already lies inside the next run is a duplicate, so
            // nothing changes.
            if (_ranges.get(index2).contains(index) == 1 && index2 + 1 < _ranges.size()
                    && _ranges.get(index2 + 1).contains(index) == 0){
                return;
            }
            int res = _ranges.get(index2).connect(index);
            if (res == 0){
                return;
            }else if(res == -1 || res == 1){
                mCount++;
                return;
            }else {
                // signal starts at 2 and only ever takes the value of a RIGHT result. The loop
                // therefore continues while the index lies past the current run and stops at the
                // first run it lies before, inserting there; running off the end appends. With the
                // single run 3..6, adding 1 inserts 1..1 at position 0, and then adding 2 extends
                // that run to 1..2 and leaves 3..6 as it is.
                if (signal != 2 || res != -2){
                    index2++;
                    signal = res;
                    continue;
                }
            }
            break;
        }

        _ranges.add(index2, new Range(index,1));
        mCount++;
    }

    public int getCount() {
        return mCount;
    }

    public int getLast(){
        // -1 stands for an empty set, here and in getLocation.
        if (_ranges.size() == 0) return -1;
        Range range = _ranges.get(_ranges.size()-1);
        return range.getLocation() + range.getLength() - 1;
    }

    public int getLocation(){
        if (_ranges.size() == 0) return -1;
        return _ranges.get(0).getLocation();
    }

    public List<Range> getRanges() {
        return _ranges;
    }

    /**
     * Ascending order concatenates the runs front to back. Descending order walks them back to
     * front with each run reversed, so runs 1..2 and 5..6 give 6, 5, 2, 1.
     */
    public int[] toArray(boolean ascend){
        int[] array = new int[0];
        if (ascend){
            for (int i = 0; i < _ranges.size(); i++){
                Range range = _ranges.get(i);
                int[] temp = range.toArray(true);
                array = concat(array,temp);
            }
        }else {
            int end = _ranges.size() - 1;
            for (int j = end; j >= 0;j--){
                Range range = _ranges.get(j);
                int[] temp = range.toArray(false);
                array = concat(array,temp);
            }
        }
        return array;
    }

}
