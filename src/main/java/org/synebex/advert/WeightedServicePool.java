/*
 * Keeps named entries, each with an AdvertModel, that advert's weight and an optional bound
 * service, and chooses a service at random in proportion to weight. addService creates an entry,
 * bindService attaches a service by name, and releaseService or clear detach services or drop
 * entries. pickService returns a bound service, and when the chosen entry has none it asks the
 * AdvertCallback to request that entry's advert. Subclasses decide name and service matching. The
 * entry list is guarded by locking on the list itself.
 */
package org.synebex.advert;

import com.apkplug.AdsPlug.model.AdvertModel;

import java.util.ArrayList;

public abstract class WeightedServicePool<M> {

    /**
     * Holds ServiceEntry objects in insertion order; the order decides both the weighted walk and
     * the fallback.
     */
    private ArrayList entries = new ArrayList();
    // Total weight of all entries in the entries list.
    private int weight = 0;

    protected abstract boolean matchesName(ServiceEntry serviceEntry,String name);

    protected abstract boolean matchesService(ServiceEntry serviceEntry,Object service);

    protected ServiceEntry createEntry(String name,AdvertModel advert){
        ServiceEntry serviceEntry = new ServiceEntry(this);
        serviceEntry.name = name;
        serviceEntry.advert = advert;
        // The weight is read once here, and the pool total grows by this copied value.
        serviceEntry.weight = advert.getWeight();
        return serviceEntry;
    }

    /**
     * Returns false and changes nothing when findEntry already matches the name. Adding weights 3
     * and 5 gives a total of 8.
     */
    public synchronized boolean addService(String name,AdvertModel advert){
        boolean ret = true;
        if(findEntry(name)!=null){
            ret = false;
        }else {
            synchronized (this.entries){
                ServiceEntry entry = createEntry(name,advert);
                this.entries.add(entry);
                this.weight = entry.weight + this.weight;
                clampWeight();
            }
        }
        return ret;
    }

    /**
     * Binds to the first entry matching the name and returns false when none matches; it does not
     * take the entries lock for the assignment.
     */
    public boolean bindService(String name,M service){
        boolean ret = true;
        ServiceEntry entry = findEntry(name);
        if(entry==null){
            ret = false;
        }else {
            entry.service = service;
        }
        return ret;
    }

    /**
     * Keeps the total at or above zero, since negative advert weights could pull it below.
     */
    private void clampWeight(){
        if(weight < 0){
            weight = 0;
        }
    }

    /**
     * Unbinds every entry whose service matches, not only one entry.
     */
    private void clearServices(M service){
        synchronized (this.entries){
            for (int i = 0; i < this.entries.size(); i++) {
                ServiceEntry entry = (ServiceEntry) this.entries.get(i);
                if (matchesService(entry,service)) {
                    entry.service = null;
                }
            }
        }

    }
    /**
     * Entries are dropped together with their bound services, and the call always returns true.
     */
    public boolean clear(){
        synchronized (this.entries){
            entries.removeAll(this.entries);
            this.weight = 0;
            return true;
        }
    }
    /**
     * Returns the live list, not a copy, so a caller that iterates it must lock on it as well.
     */
    public ArrayList getEntries(){
        return this.entries;
    }
    protected ServiceEntry findEntry(String name){
        synchronized (this.entries){
            for(int i = 0;i<this.entries.size();i++){
                ServiceEntry entry = (ServiceEntry)this.entries.get(i);
                if(matchesName(entry,name)){
                    return entry;
                }
            }
            return null;
        }
    }
    /**
     * value lies in 1..weight, and entry weights are subtracted until it is no longer positive.
     * With weights 3 and 5 and a value of 5, the first step leaves 2, and the second leaves -3, so
     * the second entry is chosen. A weight-0 entry is never chosen this way.
     */
    public M pickService(AdvertCallback owner){
        int index = 0;
        synchronized (this.entries){
            if(this.weight > 0){
                int value = ((int) (Math.random() * this.weight)) + 1;
                int i = 0;
                while (i < this.entries.size()) {
                    ServiceEntry serviceEntry = (ServiceEntry) this.entries.get(i);
                    value -= serviceEntry.weight;
                    if (value > 0) {
                        i++;
                        continue;
                    }
                    if (serviceEntry.service != null) {
                        return (M) serviceEntry.service;
                    }
                    // The weighted pick has no service yet: request its advert
                    owner.requestAdvert(serviceEntry.advert);
                    break;
                }
                // Fall back to the first entry that already has a service
                while (index < this.entries.size()) {
                    ServiceEntry entry = (ServiceEntry) this.entries.get(index);
                    if (entry.service != null) {
                        return (M) entry.service;
                    }
                    index++;
                }
                return null;
            }
            // Reached only when the total weight is zero: it returns the first bound service, or
            // requests the first entry's advert if no entry has one.
            while (index < this.entries.size()) {
                ServiceEntry entry = (ServiceEntry) this.entries.get(index);
                if (entry.service != null) {
                    return (M) entry.service;
                }
                index++;
            }
            if (this.entries.size() > 0) {
                owner.requestAdvert(((ServiceEntry) this.entries.get(0)).advert);
            }
            return null;
        }
    }

        /**
         * The name only gates the call; clearServices then unbinds every entry matching the
         * service, not just the named one.
         */
        public boolean releaseService(String name, M service) {
            boolean ret = true;
            if (findEntry(name) == null) {
            ret = false;
        } else {
            clearServices(service);
        }
            return ret;
        }

}
