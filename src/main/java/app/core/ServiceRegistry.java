/*
 * Registry that creates 36 ServiceFactory2 providers when it is constructed. Each provider
 * receives the shared singleton component, this registry and an index from 0 to 35. The fields are
 * final and set once, so every provider exists for the registry's whole life, and the index is the
 * only thing that tells two providers apart.
 */
package app.core;

public final class ServiceRegistry implements ServiceContract, ServiceLocator {
   /**
    * Shared by all providers; the same component reference is passed to each one.
    */
   public final ServiceComponent singletonComponent;
   /**
    * The numeric suffix of each provider field equals the index passed to its factory, for example
    * provider12 is created with 12.
    */
   public final ServiceFactory2 provider0;
   public final ServiceFactory2 provider1;
   public final ServiceFactory2 provider2;
   public final ServiceFactory2 provider3;
   public final ServiceFactory2 provider4;
   public final ServiceFactory2 provider5;
   public final ServiceFactory2 provider6;
   public final ServiceFactory2 provider7;
   public final ServiceFactory2 provider8;
   public final ServiceFactory2 provider9;
   public final ServiceFactory2 provider10;
   public final ServiceFactory2 provider11;
   public final ServiceFactory2 provider12;
   public final ServiceFactory2 provider13;
   public final ServiceFactory2 provider14;
   public final ServiceFactory2 provider15;
   public final ServiceFactory2 provider16;
   public final ServiceFactory2 provider17;
   public final ServiceFactory2 provider18;
   public final ServiceFactory2 provider19;
   public final ServiceFactory2 provider20;
   public final ServiceFactory2 provider21;
   public final ServiceFactory2 provider22;
   public final ServiceFactory2 provider23;
   public final ServiceFactory2 provider24;
   public final ServiceFactory2 provider25;
   public final ServiceFactory2 provider26;
   public final ServiceFactory2 provider27;
   public final ServiceFactory2 provider28;
   public final ServiceFactory2 provider29;
   public final ServiceFactory2 provider30;
   public final ServiceFactory2 provider31;
   public final ServiceFactory2 provider32;
   public final ServiceFactory2 provider33;
   public final ServiceFactory2 provider34;
   public final ServiceFactory2 provider35;

   /**
    * The holder argument is not stored. The registry passes itself to each provider while later
    * fields are still unassigned, so a provider that read registry fields from its own constructor
    * would see null for higher indices.
    */
   public ServiceRegistry(ServiceComponent component, ServiceHolder holder) {
      this.singletonComponent = component;
      // Providers are created in index order, from 0 up to 35.
      this.provider0 = new ServiceFactory2(component, this, 0);
      this.provider1 = new ServiceFactory2(component, this, 1);
      this.provider2 = new ServiceFactory2(component, this, 2);
      this.provider3 = new ServiceFactory2(component, this, 3);
      this.provider4 = new ServiceFactory2(component, this, 4);
      this.provider5 = new ServiceFactory2(component, this, 5);
      this.provider6 = new ServiceFactory2(component, this, 6);
      this.provider7 = new ServiceFactory2(component, this, 7);
      this.provider8 = new ServiceFactory2(component, this, 8);
      this.provider9 = new ServiceFactory2(component, this, 9);
      this.provider10 = new ServiceFactory2(component, this, 10);
      this.provider11 = new ServiceFactory2(component, this, 11);
      this.provider12 = new ServiceFactory2(component, this, 12);
      this.provider13 = new ServiceFactory2(component, this, 13);
      this.provider14 = new ServiceFactory2(component, this, 14);
      this.provider15 = new ServiceFactory2(component, this, 15);
      this.provider16 = new ServiceFactory2(component, this, 16);
      this.provider17 = new ServiceFactory2(component, this, 17);
      this.provider18 = new ServiceFactory2(component, this, 18);
      this.provider19 = new ServiceFactory2(component, this, 19);
      this.provider20 = new ServiceFactory2(component, this, 20);
      this.provider21 = new ServiceFactory2(component, this, 21);
      this.provider22 = new ServiceFactory2(component, this, 22);
      this.provider23 = new ServiceFactory2(component, this, 23);
      this.provider24 = new ServiceFactory2(component, this, 24);
      this.provider25 = new ServiceFactory2(component, this, 25);
      this.provider26 = new ServiceFactory2(component, this, 26);
      this.provider27 = new ServiceFactory2(component, this, 27);
      this.provider28 = new ServiceFactory2(component, this, 28);
      this.provider29 = new ServiceFactory2(component, this, 29);
      this.provider30 = new ServiceFactory2(component, this, 30);
      this.provider31 = new ServiceFactory2(component, this, 31);
      this.provider32 = new ServiceFactory2(component, this, 32);
      this.provider33 = new ServiceFactory2(component, this, 33);
      this.provider34 = new ServiceFactory2(component, this, 34);
      // The last provider uses index 35, giving 36 in all; adding one means a new field, a new
      // line here and the next index.
      this.provider35 = new ServiceFactory2(component, this, 35);
   }
}
