/*
 * Maps service name, then method name, to the handler object, target method name and kind that
 * serve an incoming request. register fills the table under the write lock and lookup reads it
 * under the read lock, copying a match into a CallInfo supplied by the caller. Each service has
 * one handler, fixed by its first registration.
 */
package com.belrebex.aace.dispatch;

import java.util.HashMap;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class MethodRegistry {
    private ReentrantReadWriteLock rwLock = new ReentrantReadWriteLock();
    protected HashMap<String, ServiceEntry> services;

    public MethodRegistry() {
        services = new HashMap<String, ServiceEntry>();
    }

    /**
     * Returns false only for a duplicate service and method pair, which keeps the first entry.
     * When the service already exists, the handler passed here is ignored and only target and type
     * are recorded.
     */
    public boolean register(String service, String method, 
            RequestHandler handler, String target, int type) {
        boolean res = true;

        rwLock.writeLock().lock();
        ServiceEntry entry = services.get(service);
        if(null == entry) {
            // no such service, add service entry
            entry = new ServiceEntry(handler);
            entry.addMethod(method, target, type);
            services.put(service, entry);
        } else if(entry.methods.containsKey(method)) {
            res = false;
        } else {
            //service exists and method is not registered
            entry.addMethod(method, target, type);
        }
        rwLock.writeLock().unlock();
        return res;
    }

    /**
     * Returns 0 and fills info on a match. It returns -90003 for an unknown service and -90004 for
     * a known service without that method, leaving info unchanged in both cases.
     */
    public int lookup(String service, String method, CallInfo info) {
        int ret = 0;

        rwLock.readLock().lock();
        ServiceEntry serviceEntry = services.get(service);
        if(null == serviceEntry) {
            ret = -90003;
        } else {
            MethodEntry methodEntry = serviceEntry.getMethod(method);
            if(null == methodEntry) {
                ret = -90004;
            } else {
                info.setHandler(serviceEntry.getHandler());
                info.setMethodName(methodEntry.target);
                info.setType(methodEntry.kind);
                ret = 0;
            }
        }
        rwLock.readLock().unlock();
        return ret;
    }

    // service record
    private static class ServiceEntry {
        private RequestHandler handler;
        HashMap<String, MethodEntry> methods;

        public ServiceEntry(RequestHandler handler) {
            this.handler = handler;
            methods = new HashMap<String, MethodEntry>();
        }
        
        public void addMethod(String method, String target, int type) {
            MethodEntry entry = new MethodEntry(target, type);
            methods.put(method, entry);
        }
        
        public MethodEntry getMethod(String method) {
            return methods.get(method);
        }

        public RequestHandler getHandler() {
            return handler;
        }

        public void setHandler(RequestHandler handler) {
            this.handler = handler;
        }
        
    }

    // method record
    private static class MethodEntry {
        /**
         * Name of the handler method that RequestHandler.process finds by reflection; it can
         * differ from the registered method name.
         */
        private String target;
        private int kind;

        public MethodEntry(String target, int kind) {
            this.target = target;
            this.kind = kind;
        }

    }
}
