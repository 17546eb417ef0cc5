/*
 * Stores values in a list in insertion order and maps each name to the position of its value, so a
 * value can be fetched by position or by name. getMapping and getValues return the live
 * collections, so changing them directly can break the agreement between names and positions.
 */
package com.wellebex.armo.t2sdk.common.share.util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 索引名称映射
 *
 */
public class IndexMap<T> {
    private List<T> values=new ArrayList<T>();

    private Map<String,Integer> mapping=new HashMap<String,Integer>();
    public void clear(){
        values.clear();
        mapping.clear();
    }
    public T get(int index){
        return values.get(index);
    }
    public T get(String name){
        Integer i=null;
        if((i=mapping.get(name))!=null){
            return values.get(i);
        }
        return null;
    }
    public Map<String,Integer> getMapping(){
        return this.mapping;
    }
    /**
     * 名称不存在时返回-1
     */
    public int getNameIndex(String name){
        Integer i=null;
        if((i=mapping.get(name))!=null){
            return i;
        }
        return -1;
    }
    public List<T> getValues(){
        return this.values;
    }
    public void put(String name,T value){
        Integer i=null;
        if((i=mapping.get(name))!=null){
            // A known name keeps its position, and the size stays the same.
            values.set(i, value);
            return;
        }
        values.add(value);
        // A new name gets the index of the value just appended; the third new name gets 2.
        mapping.put(name, (values.size()-1));
    }
    public T remove(String name){
        T ret=null;
        Integer i=null;
        if((i=mapping.remove(name))!=null){
            // intValue() picks List.remove(int), which removes by position rather than by equal
            // object; for names a, b and c at 0, 1 and 2, removing b leaves c at 1.
            ret=values.remove(i.intValue());
            // Names after the removed one move down by one, as their values did.
            for(Map.Entry<String,Integer> e:mapping.entrySet()){
                if(e.getValue()>i){
                    e.setValue(e.getValue()-1);
                }
            }
        }
        return ret;
    }
    /**
     * 映射的数量
     */
    public int size(){
        // Counts names, which matches the number of values as long as only put and remove change
        // them.
        return mapping.size();
    }

}
